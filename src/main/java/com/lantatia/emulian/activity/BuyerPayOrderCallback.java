package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.OrderActionSucEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Confirmation of the order (status 4). Only a "true" body, with case ignored, counts as success:
 * the screen then reloads and an OrderActionSucEvent tells the order lists.
 */
class BuyerPayOrderCallback implements HttpRequests.Callback {
    final BuyerWaitPayOrderInfoActivity activity;

    BuyerPayOrderCallback(BuyerWaitPayOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        activity.toast(message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        if ("true".equalsIgnoreCase(response)) {
            activity.toast(activity.mContext.getString(R.string.order_dialog_success));
            activity.reloadData();
            EventBus.getDefault().post(new OrderActionSucEvent());
            return;
        }
        activity.toast(activity.mContext.getString(R.string.order_dialog_failure));
    }
}
