/*
 * Handles the product info response for ProductInfoActivity. It parses the body with Gson into
 * SPInfo, then sends message 0 to the activity's handler and starts a ProductInfoTask. A failed
 * request or a null parse puts the loading view into its error state.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

/**
 * 加载货源信息
 */
class ProductInfoCallback implements HttpRequests.Callback {

    final ProductInfoActivity a;

    ProductInfoCallback(ProductInfoActivity a) {
        this.a = a;
    }

    @Override
    public void onFail(String responseText) {
        a.toast(responseText);
        a.loadingView.netErr();
    }

    @Override
    public void onSuccess(String responseText) throws JSONException {
        a.productInfo = new com.google.gson.Gson().fromJson(responseText, SPInfo.class);
        if (a.productInfo != null) {
            a.mHandler.sendEmptyMessage(0);
            a.new ProductInfoTask().execute();
        } else {
            a.loadingView.netErr();
        }
    }
}
