/*
 * Reports the result of an order submission made from MyPurchaseAdapter. A failed request shows
 * its error text. On a successful response, a success message is shown and a PurchaseSucEvent is
 * posted on the default EventBus for subscribers.
 */
package com.lantatia.emulian.adapter;

import android.text.TextUtils;
import android.widget.Toast;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.PurchaseSucEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class OrderSubmitCallback implements HttpRequests.Callback {
    final MyPurchaseAdapter activity;

    OrderSubmitCallback(MyPurchaseAdapter activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String error) {
        Toast.makeText(activity.context, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // Only the body "true", in any letter case, counts as success. A null, empty or any other
        // response shows the failure message and posts nothing.
        if (TextUtils.isEmpty(response) || !response.equalsIgnoreCase("true")) {
            Toast.makeText(activity.context, activity.context.getString(R.string.order_dialog_failure), Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(activity.context, activity.context.getString(R.string.order_dialog_success), Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new PurchaseSucEvent());

    }
}
