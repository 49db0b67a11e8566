/*
 * Reply handler for a server step that comes before adding goods in
 * MyChooseRecommendGoodsActivity. A true boolean body passes the held list to addGoods, while
 * false or a request failure stops waiting and shows a message.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class RecommendGoodsSaveCallback implements HttpRequests.Callback {
    final MyChooseRecommendGoodsActivity activity;
    final List list;

    RecommendGoodsSaveCallback(MyChooseRecommendGoodsActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onFail(String response) {
        this.activity.stopWaiting();
        this.activity.toast(response);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        if (GsonHolder.getGson().fromJson(response, Boolean.class).booleanValue()) {
            // This branch leaves the waiting indicator running when it calls addGoods.
            this.activity.addGoods(this.list);
            return;
        }
        this.activity.stopWaiting();
        this.activity.toast("操作失败，请重试！");
    }
}
