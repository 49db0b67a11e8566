/*
 * Reads catId and wgoodsId from the JSON reply and passes them, with the stored category name, to
 * the activity's requestQuote.
 */
package com.lantatia.emulian.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.lantatia.emulian.core.HttpRequests;

/**
 * 获取品类ID和商品ID请求回调
 */
class DemandOrderWaitCallback implements HttpRequests.Callback {
    final DemandOrderActivity activity;
    final String catName;

    DemandOrderWaitCallback(DemandOrderActivity activity, String catName) {
        this.activity = activity;
        this.catName = catName;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
        activity.stopWaiting();
    }

    @Override
    public void onSuccess(String res) throws JSONException {
        // Missing keys give an empty catId and a wgoodsId of 0 instead of an exception; only
        // onFail calls stopWaiting here.
        JSONObject json = new JSONObject(res);
        activity.requestQuote(catName, json.optString("catId"), json.optInt("wgoodsId"));
    }
}
