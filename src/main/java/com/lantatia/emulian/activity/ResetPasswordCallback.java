/*
 * Handles a password reset request: failure shows the server message as a toast, while success
 * ignores the body, shows a success toast and closes the activity.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class ResetPasswordCallback implements HttpRequests.Callback {

    final ResetPasswordActivity activity;

    ResetPasswordCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        activity.toast("重置成功");
        activity.finish();
    }
}
