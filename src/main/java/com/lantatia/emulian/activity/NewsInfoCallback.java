/*
 * Handles the news detail request: the body is parsed with a fresh Gson into the activity's news
 * field. Message 0 is then sent to the activity's handler, which fills the views. Failures show
 * the message and the network-error state.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.News;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class NewsInfoCallback implements HttpRequests.Callback {
    final NewsInfoActivity activity;

    NewsInfoCallback(NewsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        activity.news = new com.google.gson.Gson().fromJson(s, News.class);
        activity.mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
        activity.loadingView.netErr();
    }
}
