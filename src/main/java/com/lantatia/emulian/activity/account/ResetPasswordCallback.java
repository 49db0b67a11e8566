/*
 * Handles the pay password reset response: success toasts a confirmation and closes
 * PayPasswordActivity, while failure toasts the server message and keeps the screen open.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class ResetPasswordCallback implements HttpRequests.Callback {
    final PayPasswordActivity activity;

    ResetPasswordCallback(PayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        activity.toast(message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.toast("重置成功");
        activity.finish();
    }
}
