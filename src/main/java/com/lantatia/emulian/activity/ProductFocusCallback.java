package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

/**
 * Result of collecting the product. Success marks it followed and shows the filled collect icon;
 * a failure only toasts.
 */
class ProductFocusCallback implements HttpRequests.Callback {
    final ProductInfoActivity activity;

    ProductFocusCallback(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        activity.toast(message);
    }

    @Override
    public void onSuccess(String data) throws JSONException {
        activity.productInfo.is_focus = 1;
        activity.collectIcon.setImageResource(R.drawable.icon_collect_true);
    }
}
