/*
 * Reply handler with the same behaviour as BuyerWaitDeliveryActionCallback. onFail toasts the
 * message, and onSuccess treats only a case-insensitive "true" body as success.
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests.Callback;
import com.lantatia.emulian.event.OrderActionSucEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class BuyerWaitDeliveryActionRetryCallback implements Callback {
    final BuyerwaitDeliveryOrderInfoActivity activity;

    BuyerWaitDeliveryActionRetryCallback(BuyerwaitDeliveryOrderInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFail(String msg) {
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String t) throws JSONException {
        // On success the activity runs onPaySuccess and an OrderActionSucEvent goes out on the
        // default EventBus. Any other body, such as "false", only toasts the failure string.
        if (t.equalsIgnoreCase("true")) {
            activity.toast(activity.mContext.getString(R.string.order_dialog_success));
            activity.onPaySuccess();
            EventBus.getDefault().post(new OrderActionSucEvent());
        } else {
            activity.toast(activity.mContext.getString(R.string.order_dialog_failure));
        }
    }
}
