/*
 * Handles the SMS code request. Success shows a sent notice and calls start on the code view;
 * failure enables the code view again and shows the error.
 */
package com.lantatia.emulian.activity;

import org.json.JSONException;

import com.lantatia.emulian.core.HttpRequests;

/**
 * 发送验证码接口回调
 */
class PhoneCheckSmsCallback implements HttpRequests.Callback {
    final PhoneCheckActivity activity;

    PhoneCheckSmsCallback(PhoneCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.smsCodeView.setEnabled(true);
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String res) throws JSONException {
        activity.toast("短信验证码已发送");
        activity.smsCodeView.start();
    }
}
