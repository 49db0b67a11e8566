/*
 * Handles the SMS code request: on success it shows a sent toast and starts the code button. On
 * failure it shows the message and re-enables the button so the code can be requested again.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class RegisterSmsCallback implements HttpRequests.Callback {
    final RegisterActivity activity;

    RegisterSmsCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        activity.toast("短信验证码已发送");
        activity.codeButton.start();
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
        activity.codeButton.setEnabled(true);
    }
}
