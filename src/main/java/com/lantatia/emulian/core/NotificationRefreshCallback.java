package com.lantatia.emulian.core;

import org.json.JSONException;

/**
 * Once the server has marked a red point as seen, the counts are fetched again.
 */
class NotificationRefreshCallback implements HttpRequests.Callback {
    final BaseActivity activity;

    NotificationRefreshCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.getNotificationInfo(false);
    }

    @Override
    public void onFail(String msg) {
    }
}
