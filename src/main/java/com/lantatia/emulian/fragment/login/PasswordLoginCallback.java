/*
 * Handles the password login reply. On success it stores the user, reports the sign-in to
 * analytics and tells LoginActivity; on failure it shows the error.
 */
package com.lantatia.emulian.fragment.login;

import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.umeng.analytics.MobclickAgent;

import com.google.gson.Gson;

import org.json.JSONException;

class PasswordLoginCallback implements HttpRequests.Callback {
    final LoginPasswordFragment fragment;

    PasswordLoginCallback(LoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String error) {
        // Dismisses the dialog shown by loginWithPassword before the message appears.
        fragment.dismissLoading();
        fragment.showToast(error);
    }

    @Override
    public void onSuccess(String json)
            throws JSONException {
        fragment.dismissLoading();
        // The user is stored before onLoginSuccess runs, and the cast after it requires a
        // LoginActivity host.
        User user = (new Gson()).fromJson(json, User.class);
        MainApplication.setCurrentUser(user);
        // The numeric user id is converted to a string for MobclickAgent.
        MobclickAgent.onProfileSignIn(String.valueOf(user.userid));
        ((LoginActivity) fragment.getActivity()).onLoginSuccess();
    }
}
