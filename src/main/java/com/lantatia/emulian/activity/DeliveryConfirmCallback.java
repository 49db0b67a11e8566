/*
 * Handles the reply to an order action started from BuyerwaitDeliveryOrderInfoActivity. A request
 * failure shows the server text, and a successful request counts as done only when its body reads
 * "true".
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.OrderActionSucEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class DeliveryConfirmCallback implements HttpRequests.Callback {
    final BuyerwaitDeliveryOrderInfoActivity activity;

    DeliveryConfirmCallback(BuyerwaitDeliveryOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String response) {
        this.activity.toast(response);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // The body is compared ignoring case, so "TRUE" also passes; any other body, for example
        // "false", shows the failure string instead.
        if (response.equalsIgnoreCase("true")) {
            this.activity.toast(this.activity.mContext.getString(R.string.order_dialog_success));
            this.activity.onPaySuccess();
            // The event is posted only after onPaySuccess and only on this branch, so subscribers
            // never hear of a rejected action.
            EventBus.getDefault().post(new OrderActionSucEvent());
            return;
        }
        this.activity.toast(this.activity.mContext.getString(R.string.order_dialog_failure));
    }
}
