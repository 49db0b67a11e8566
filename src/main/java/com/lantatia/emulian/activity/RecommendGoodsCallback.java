/*
 * Handles the reply to saving the recommended goods selection in MyChooseRecommendGoodsActivity.
 * The body is parsed as a JSON boolean. True stops waiting, posts ChooseRecommendGoodsEvent and
 * closes the screen; false keeps the screen open with a retry message; a request failure shows the
 * server text.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.ChooseRecommendGoodsEvent;
import com.lantatia.emulian.utils.GsonHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class RecommendGoodsCallback implements HttpRequests.Callback {
    final MyChooseRecommendGoodsActivity activity;

    RecommendGoodsCallback(MyChooseRecommendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String response) {
        this.activity.stopWaiting();
        this.activity.toast(response);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // Gson throws JsonSyntaxException if the body is not a boolean.
        if (GsonHolder.getGson().fromJson(response, Boolean.class).booleanValue()) {
            this.activity.toast("保存成功！");
            this.activity.stopWaiting();
            EventBus.getDefault().post(new ChooseRecommendGoodsEvent());
            this.activity.finish();
            return;
        }
        this.activity.stopWaiting();
        this.activity.toast("操作失败，请重试！");
    }
}
