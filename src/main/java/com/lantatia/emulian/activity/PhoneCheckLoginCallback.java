/*
 * Completes phone login. The reply is parsed into a User and stored as the application's current
 * user, then the activity finishes with RESULT_OK. Failures only show a toast and keep the screen
 * open.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;

import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

/**
 * 登录接口回调
 */
class PhoneCheckLoginCallback implements HttpRequests.Callback {
    final PhoneCheckActivity activity;

    PhoneCheckLoginCallback(PhoneCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String res) throws JSONException {
        User user = GsonHolder.getGson().fromJson(res, User.class);
        // The user is stored before setResult and finish run.
        MainApplication.setCurrentUser(user);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
