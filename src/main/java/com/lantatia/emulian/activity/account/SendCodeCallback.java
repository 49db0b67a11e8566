/*
 * Handles the SMS code request on the bind card check screen. Success toasts, starts the code
 * button and stores the returned bankcardId, or -1 when it is absent. Failure re-enables the
 * button so the user can ask again.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback implements HttpRequests.Callback {
    final BindCardCheckActivity activity;

    SendCodeCallback(BindCardCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        this.activity.codeBtn.setEnabled(true);
        this.activity.toast(message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        this.activity.toast("短信验证码已发送");
        this.activity.codeBtn.start();
        JSONObject json = new JSONObject(response);
        this.activity.bindCardId = json.optInt("bankcardId", -1);
    }
}
