/*
 * Completes a WeChat login for LoginActivity, stopping the waiting indicator on either outcome. On
 * success it parses the reply as a User, stores it as the current user, reports the sign-in to
 * Umeng analytics with provider "WECHAT" and its user id, then calls onLoginSuccess.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.RemoteUser;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.ApiCallback;
import com.umeng.analytics.MobclickAgent;

import com.google.gson.Gson;

import org.json.JSONException;

class LoginWechatCallback extends ApiCallback {
    final LoginActivity activity;
    final RemoteUser user;

    LoginWechatCallback(LoginActivity activity, RemoteUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.stopWaiting();
        User loggedInUser = new Gson().fromJson(response, User.class);

        MainApplication.setCurrentUser(loggedInUser);
        MobclickAgent.onProfileSignIn("WECHAT", String.valueOf(loggedInUser.userid));

        activity.onLoginSuccess();
    }

    @Override
    public void onError(int code, String message) {
        activity.stopWaiting();
        // 307: the account has no bound phone yet
        if (code == 307) {
            PhoneCheckActivity.BindType type = PhoneCheckActivity.BindType.BIND_PHONE;
            // The unionid fills both identifier arguments, and 100 is the request code the
            // activity gets back from PhoneCheckActivity. The toast below still shows the error
            // message.
            PhoneCheckActivity.startForResult(activity, type, user.unionid, user.unionid, user.loginSite, 100);
        }
        activity.toast(message);
    }
}
