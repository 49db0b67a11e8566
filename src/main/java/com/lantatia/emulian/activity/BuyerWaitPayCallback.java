/*
 * Handles the reply to an order action on the buyer's waiting-for-payment screen. A body equal to
 * "true", ignoring case, shows the success toast, reloads the screen and posts OrderActionSucEvent
 * for other subscribers. Any other body shows the failure toast, and a failed request shows the
 * server message.
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.event.OrderActionSucEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class BuyerWaitPayCallback implements com.lantatia.emulian.core.HttpRequests.Callback {
    final BuyerWaitPayOrderInfoActivity activity;

    BuyerWaitPayCallback(BuyerWaitPayOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        this.activity.toast(message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        if (response.equalsIgnoreCase("true")) {
            this.activity.toast(this.activity.mContext.getString(R.string.order_dialog_success));
            this.activity.reloadData();
            EventBus.getDefault().post(new OrderActionSucEvent());
            return;
        }
        this.activity.toast(this.activity.mContext.getString(R.string.order_dialog_failure));
    }
}
