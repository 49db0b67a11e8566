/*
 * Second step of the stock-up image upload. The response's saveto path is sent with the order's
 * itemid and the current username through uploadStockupImage, and StockupImageCallback handles
 * that reply.
 */
package com.lantatia.emulian.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.lantatia.emulian.api.TradeApi;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;

class OrderPayCallback implements HttpRequests.Callback {
    final OrderPayFragment fragment;

    OrderPayCallback(OrderPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String msg) {
        fragment.dismissLoading();
        fragment.showToast(msg);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        try {
            JSONObject obj = new JSONObject(response);
            final String url = obj.optString("saveto");
            TradeApi.uploadStockupImage(fragment.mContext, MainApplication.getCurrentUser().username, fragment.order.itemid, url, new StockupImageCallback(this, url));
        } catch (Exception e) {
            fragment.dismissLoading();
            fragment.showToast("操作失败，请稍后重试");
        }
    }
}
