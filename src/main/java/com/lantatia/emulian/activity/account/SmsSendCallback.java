/*
 * Reacts to PayPasswordActivity's SMS code request. Success starts the code button's countdown and
 * shows the sent tip; failure re-enables the button, hides the tip and toasts the error.
 */
package com.lantatia.emulian.activity.account;

import android.view.View;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

/**
 * 请求手机验证码后的回调，修改密码
 */
class SmsSendCallback implements HttpRequests.Callback {
    final PayPasswordActivity activity;

    SmsSendCallback(PayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        activity.codeButton.start();
        activity.tipTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFail(String error) {
        activity.codeButton.setEnabled(true);
        activity.tipTv.setVisibility(View.INVISIBLE);
        activity.toast(error);
    }
}
