/*
 * Processes the user record returned to the bind screen. The parsed user replaces the current
 * user, and isRelation then decides the next step: a value of 1 starts WeChat authorization, and
 * any other value stops waiting and shows the unbound state. Failure stops waiting and toasts.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

final class BindAccountCallback implements HttpRequests.Callback {
    final BindWeChatAndQQActivity activity;

    BindAccountCallback(BindWeChatAndQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String error) {
        activity.stopWaiting();
        activity.toast(error);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        User currentUser = GsonHolder.getGson().fromJson(response, User.class);
        if (currentUser != null) {
            // The previous session's mb_token is copied onto the new user before it is stored, so
            // the session token carries over.
            currentUser.mb_token = MainApplication.getCurrentUser().mb_token;
            MainApplication.setCurrentUser(currentUser);
            if (currentUser.isRelation == 1) {
                activity.authorizeWeChat(false);
            } else {
                activity.stopWaiting();
                activity.showUnbound();
            }
        }
    }
}
