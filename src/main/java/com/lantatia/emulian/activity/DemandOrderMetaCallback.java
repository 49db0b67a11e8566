/*
 * Ends the waiting state and parses the reply into MetaSourceInfo. It then opens the order confirm
 * screen with that data, plus the quantity and detail text captured when the request was made.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.MetaSourceInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

/**
 * 加载MetaSource信息请求回调
 */
class DemandOrderMetaCallback implements HttpRequests.Callback {
    final DemandOrderActivity activity;
    final String intText, detail;

    DemandOrderMetaCallback(DemandOrderActivity activity, String intText, String detail) {
        this.activity = activity;
        this.intText = intText;
        this.detail = detail;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
        activity.stopWaiting();
    }

    @Override
    public void onSuccess(String res) throws JSONException {
        activity.stopWaiting();
        MetaSourceInfo model = GsonHolder.getGson().fromJson(res, MetaSourceInfo.class);
        // intText must hold a plain integer such as "12"; any other text makes Integer.parseInt
        // throw NumberFormatException.
        OrderConfirmActivity.startWithQuantity(activity.mContext, model, Integer.parseInt(intText), detail);
    }

}
