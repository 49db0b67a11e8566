/*
 * Handles the query response for the logistic pay screen. Success parses the JSON into queryInfo,
 * binds it and hides the loading view. Failure switches the loading view to its network error
 * state.
 */
package com.lantatia.emulian.activity.logistic;

import com.lantatia.emulian.bean.logistic.LogisticQueryInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class QueryInfoCallback implements HttpRequests.Callback {

    private final LogisticPayActivity activity;

    QueryInfoCallback(LogisticPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) throws JSONException {
        // queryInfo is assigned first so it is already in place when bindQueryInfo runs.
        activity.queryInfo = GsonHolder.getGson().fromJson(data, LogisticQueryInfo.class);
        activity.bindQueryInfo();
        activity.loadingView.hide();
    }

    @Override
    public void onFail(String message) {
        activity.loadingView.netErr();
    }
}
