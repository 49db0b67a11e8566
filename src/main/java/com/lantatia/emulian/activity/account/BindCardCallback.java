/*
 * Handles the response to a bind card request: failure toasts the server message, while success
 * announces the SMS code and opens BindCardCheckActivity with the submitted card bean and the
 * returned bankcardId.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.bean.BindCardBean;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;
import org.json.JSONObject;

class BindCardCallback implements HttpRequests.Callback {
    final BindCardActivity activity;
    final BindCardBean bean;

    BindCardCallback(BindCardActivity activity, BindCardBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onFail(String message) {
        activity.toast(message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.toast("短信验证码已发送");
        JSONObject json = new JSONObject(response);
        // optInt yields -1 when bankcardId is absent, and that -1 is passed to the check screen
        // unchanged.
        int bindId = json.optInt("bankcardId", -1);
        BindCardCheckActivity.start(activity, bean, bindId);
    }
}
