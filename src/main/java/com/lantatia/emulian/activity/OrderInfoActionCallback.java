/*
 * Handles the reply to an order action on OrderInfoActivity. A body equal to true in any letter
 * case toasts success, reloads through reloadAfterPay and posts OrderActionSucEvent. Any other
 * body toasts the failure text, and a request failure toasts the error.
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.OrderActionSucEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

final class OrderInfoActionCallback implements HttpRequests.Callback {
    final OrderInfoActivity activity;

    OrderInfoActionCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String error) {
        activity.toast(error);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // Compares the raw body text, so it has to be exactly true in some letter case, with no
        // quotes or surrounding whitespace.
        if (response.equalsIgnoreCase("true")) {
            activity.toast(activity.mContext.getString(R.string.order_dialog_success));
            activity.reloadAfterPay();
            EventBus.getDefault().post(new OrderActionSucEvent());
        } else {
            activity.toast(activity.mContext.getString(R.string.order_dialog_failure));
        }
    }
}
