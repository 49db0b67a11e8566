/*
 * Handles the reply to an auth submission, clearing the waiting state first on every path. A reply
 * with a non-empty "type" counts as success: it opens AuthResultActivity, posts AuthResultEvent so
 * the subscribed UserAuthActivity closes, and finishes the confirm screen. A failed request or a
 * reply without a type shows a failure toast instead.
 */
package com.lantatia.emulian.activity.auth;

import android.text.TextUtils;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.AuthResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class AuthConfirmCallback implements HttpRequests.Callback {
    final AuthConfirmActivity activity;

    AuthConfirmCallback(AuthConfirmActivity act) {
        activity = act;
    }

    @Override
    public void onFail(String msg) {
        activity.stopWaiting();
        activity.toast("提交失败！");
    }

    @Override
    public void onSuccess(String rs) throws JSONException {
        activity.stopWaiting();
        JSONObject json = new JSONObject(rs);
        // optString returns "" when the key is missing, so such a reply falls to the failure
        // toast. Non-JSON text throws JSONException after the waiting state is already cleared.
        String authType = json.optString("type");
        if (!TextUtils.isEmpty(authType)) {

            AuthResultActivity.start(activity, authType);
            EventBus.getDefault().post(new AuthResultEvent());
            activity.finish();

        } else {
            activity.toast("提交失败！");
        }
    }
}
