/*
 * Replaces the application's current user with the user parsed from the reply, after first ending
 * the waiting state. On failure it ends the waiting state and toasts the error.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.google.gson.Gson;

import org.json.JSONException;

class UserInfoCallback2 implements HttpRequests.Callback {
    final CompanyIntroductionActivity activity;

    UserInfoCallback2(CompanyIntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.stopWaiting();
        //进行解析获取的用户数据
        User user = new Gson().fromJson(response, User.class);
        // The existing mb_token is copied onto the new object before it is stored, so any parsed
        // value of that field is replaced.
        user.mb_token = MainApplication.getCurrentUser().mb_token;
        MainApplication.setCurrentUser(user);
    }

    @Override
    public void onFail(String error) {
        activity.stopWaiting();
        activity.toast(error);
    }

}
