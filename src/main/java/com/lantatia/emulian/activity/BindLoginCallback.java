/*
 * Handles the server's answer to binding the given remote user. A parsed "true" shows that user as
 * bound and logs in with it through WeChat. Any other answer, or a failure, toasts and shows the
 * unbound state.
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.RemoteUser;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

final class BindLoginCallback implements HttpRequests.Callback {
    final BindWeChatAndQQActivity activity;
    final RemoteUser user;

    BindLoginCallback(BindWeChatAndQQActivity activity, RemoteUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onFail(String error) {
        activity.stopWaiting();
        activity.toast(error);
        activity.showUnbound();
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // Stopping the wait first means both branches below end with the indicator hidden.
        activity.stopWaiting();
        // The body is parsed as a JSON string, so a quoted true matches; a null result goes to the
        // else branch, because equalsIgnoreCase(null) is false.
        String result = GsonHolder.getGson().fromJson(response, String.class);
        if ("true".equalsIgnoreCase(result)) {
            activity.showBoundUser(user);
            activity.loginByWechat(user);
        } else {
            activity.toast(activity.getString(R.string.bind_fail));
            activity.showUnbound();
        }
    }

}
