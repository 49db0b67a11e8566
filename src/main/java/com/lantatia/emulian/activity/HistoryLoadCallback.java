/*
 * Handles the history request: on success it replaces the activity's list and posts message 1, and
 * on failure it toasts and shows the network error state.
 */
package com.lantatia.emulian.activity;

import com.google.gson.reflect.TypeToken;
import com.lantatia.emulian.bean.History;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

/**
 * Replaces the histories of HistoryActivity and has its handler show them.
 */
class HistoryLoadCallback implements HttpRequests.Callback {
    final HistoryActivity activity;

    HistoryLoadCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        // The anonymous TypeToken subclass keeps List<History> as the generic type that Gson
        // needs.
        List<History> list = GsonHolder.getGson().fromJson(result, new TypeToken<List<History>>() {
        }.getType());
        // The list is cleared before adding, so each load replaces the old entries, and a null
        // parse leaves it empty.
        activity.histories.clear();
        if (list != null) {
            activity.histories.addAll(list);
        }
        // The list is shown through the activity's handler rather than directly here.
        activity.mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
        activity.loadingView.netErr();
    }
}
