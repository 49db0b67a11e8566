/*
 * Handles the registration request: on success it logs a RegisteredEvent to analytics, shows a
 * waiting message, and passes the captured account and password to requestSmsCode. On failure it
 * clears the waiting state and shows the message.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

class RegisterSuccessCallback implements HttpRequests.Callback {
    final RegisterActivity activity;
    final String account;
    final String password;

    RegisterSuccessCallback(RegisterActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        MobclickAgent.onEvent(activity.mContext, "RegisteredEvent");
        activity.waitingSomething("注册成功，正在登录~");
        activity.requestSmsCode(account, password);
    }

    @Override
    public void onFail(String msg) {
        activity.stopWaiting();
        activity.toast(msg);
    }
}
