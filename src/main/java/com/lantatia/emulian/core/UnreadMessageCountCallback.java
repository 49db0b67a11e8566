package com.lantatia.emulian.core;

import android.text.TextUtils;

import org.json.JSONException;

/**
 * Passes the number of unread user messages to the activity's badge.
 */
class UnreadMessageCountCallback implements HttpRequests.Callback {
    final BaseActivity activity;

    UnreadMessageCountCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // The body is the bare count; an empty body counts as none.
        activity.refreshUnreadMessageCount(TextUtils.isEmpty(response) ? 0 : Integer.parseInt(response.trim()));
    }

    @Override
    public void onFail(String msg) {
    }
}
