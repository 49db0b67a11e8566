package com.lantatia.emulian.activity.publish;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the update form from the goods detail. A failure shows the network error view.
 */
class UpdateSourceDetailCallback implements HttpRequests.Callback {
    final UpdateSourceActivity activity;

    UpdateSourceDetailCallback(UpdateSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        activity.loadingView.netErr();
        activity.toast(message);
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        activity.bindDetail(new JSONObject(json));
        activity.loadingView.hide();
    }
}
