/*
 * Handles the feedback submit request: on success it shows a confirmation toast and closes the
 * feedback screen. On failure it shows the error message and leaves the screen open.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class FeedbackCallback implements HttpRequests.Callback {
    final FeedbackActivity activity;

    FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        activity.toast("您的反馈已经提交，我们尽快为您处理~");
        activity.finish();
    }
}
