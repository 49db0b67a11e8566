/*
 * Reports the result of an SMS code request back to LoginMessageFragment.
 */
package com.lantatia.emulian.fragment.login;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class SmsCodeCallback implements HttpRequests.Callback {
    final LoginMessageFragment fragment;

    SmsCodeCallback(LoginMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String error) {
        fragment.showToast(error);
        // Re-enables the view that sendSmsCode disabled, so the user can retry.
        fragment.smsCodeView.setEnabled(true);
    }

    @Override
    public void onSuccess(String json)
            throws JSONException {
        fragment.showToast("短信验证码已发送");
        // On success, start() runs on the code view, which is still disabled from the request.
        fragment.smsCodeView.start();
    }
}
