/*
 * Receives the detail request result for BOInfoPublishAndEditActivity. A failure shows the
 * network-error state. A success parses the JSON into detailInfo, binds it to the views and only
 * then hides the loading view.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class BOInfoPublishCallback implements HttpRequests.Callback {
    private final BOInfoPublishAndEditActivity activity;

    BOInfoPublishCallback(BOInfoPublishAndEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String err) {
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        activity.detailInfo = GsonHolder.getGson().fromJson(json, new BODetailTypeToken(this).getType());
        activity.bindDetailToViews();

        activity.loadingView.hide();
    }
}
