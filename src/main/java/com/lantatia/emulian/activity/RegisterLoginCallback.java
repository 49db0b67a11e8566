/*
 * Handles the login response on the register screen. On success it parses the user, sets it as the
 * current user, reports the sign-in to analytics by user id, fetches notification info and uploads
 * the push registration. It then closes the login screens and this one. On failure it shows the
 * message and still closes the screen.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.ActivityStack;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

class RegisterLoginCallback implements HttpRequests.Callback {
    final RegisterActivity activity;

    RegisterLoginCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        activity.stopWaiting();
        User user = new com.google.gson.Gson().fromJson(s, User.class);
        MainApplication.setCurrentUser(user);
        MobclickAgent.onProfileSignIn(String.valueOf(user.userid));
        activity.getNotificationInfo(false);
        activity.uploadPushRegistration();
        ActivityStack.getInstance().finishLoginActivities();
        activity.finish();
    }

    @Override
    public void onFail(String msg) {
        activity.stopWaiting();
        activity.toast(msg);
        activity.finish();
    }
}
