/*
 * Handles the result of an order action on the wait-pay screen. A body of "true" in any letter
 * case shows the success toast, reloads the order and posts OrderActionSucEvent on the default
 * EventBus. Any other body shows the failure toast, and a request failure shows its message.
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.OrderActionSucEvent;

import org.json.JSONException;

class BuyerWaitPayActionCallback implements HttpRequests.Callback {
    final BuyerWaitPayOrderInfoActivity activity;

    BuyerWaitPayActionCallback(BuyerWaitPayOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        if (s.equalsIgnoreCase("true")) {
            activity.toast(activity.mContext.getString(R.string.order_dialog_success));
            activity.reloadData();
            org.greenrobot.eventbus.EventBus.getDefault().post(new OrderActionSucEvent());
        } else {
            activity.toast(activity.mContext.getString(R.string.order_dialog_failure));
        }
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
    }
}
