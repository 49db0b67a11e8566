/*
 * Parses the reply into a RemoteUser and passes it to LoginActivity.loginByWechat to continue the
 * WeChat login. A failed request only shows its message as a toast.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.RemoteUser;
import com.lantatia.emulian.core.HttpRequests.Callback;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class LoginRemoteUserCallback implements Callback {
    final LoginActivity activity;

    LoginRemoteUserCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String t) throws JSONException {
        RemoteUser user = GsonHolder.getGson().fromJson(t, RemoteUser.class);

        activity.loginByWechat(user);
    }
}
