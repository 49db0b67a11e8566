/*
 * Handles a request reply for ProductInfoActivity. A failure only shows the message.
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class ProductCollectCallback implements HttpRequests.Callback {
    final ProductInfoActivity activity;

    ProductCollectCallback(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        activity.toast(message);
    }

    @Override
    public void onSuccess(String data) throws JSONException {
        // Product state and icon change only after the server call succeeds, so a failure leaves
        // both as they were.
        activity.productInfo.is_focus = 0;
        activity.collectIcon.setImageResource(R.drawable.icon_collect_false);
    }
}
