/*
 * Handles the user-info response. On success it parses the JSON into a User, stores it as the
 * app's current user and posts messages 101 and 102 to the screen's handler. On failure it shows
 * the message and puts the loading view into its network-error state.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class UserInfoCallback3 implements HttpRequests.Callback {
    final UserInfoActivity activity;

    UserInfoCallback3(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) throws JSONException {
        User user = GsonHolder.getGson().fromJson(data, User.class);
        MainApplication.setCurrentUser(user);
        activity.mHandler.sendEmptyMessage(101);
        activity.mHandler.sendEmptyMessage(102);
    }

    @Override
    public void onFail(String message) {
        activity.toast(message);
        activity.loadingView.netErr();
    }
}
