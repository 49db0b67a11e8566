/*
 * Handles the reply to an order action from BuyerwaitDeliveryOrderInfoActivity. A request failure
 * toasts the message. A body equal to "true", in any letter case, counts as success: it toasts the
 * success string, calls onPaySuccess and posts OrderActionSucEvent. Any other body toasts the
 * failure string.
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests.Callback;
import com.lantatia.emulian.event.OrderActionSucEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class BuyerWaitDeliveryActionCallback implements Callback {
    final BuyerwaitDeliveryOrderInfoActivity activity;

    BuyerWaitDeliveryActionCallback(BuyerwaitDeliveryOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        activity.toast(message);
    }

    @Override
    public void onSuccess(String t) throws JSONException {
        if (t.equalsIgnoreCase("true")) {
            activity.toast(activity.mContext.getString(R.string.order_dialog_success));
            activity.onPaySuccess();
            EventBus.getDefault().post(new OrderActionSucEvent());
        } else {
            activity.toast(activity.mContext.getString(R.string.order_dialog_failure));
        }
    }
}
