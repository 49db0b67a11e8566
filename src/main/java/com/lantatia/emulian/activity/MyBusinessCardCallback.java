/*
 * Parses the reply as a JSON string into the activity's cardId, then loads the card info, so
 * loadCardInfo runs after cardId is set. Failures show a toast and the network error view.
 */
package com.lantatia.emulian.activity;

import org.json.JSONException;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

/**
 * 获取名片ID请求回调
 */
class MyBusinessCardCallback implements HttpRequests.Callback {
    final MyBusinessCardActivity activity;

    MyBusinessCardCallback(MyBusinessCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String res) throws JSONException {
        activity.cardId = GsonHolder.getGson().fromJson(res, String.class);
        activity.loadCardInfo();
    }
}
