/*
 * Receives the auth record list for AuthResultActivity. A failure switches the loading view to its
 * network-error state. A success parses the JSON with Gson into the activity's authList, which
 * must be set before updateViews reads it.
 */
package com.lantatia.emulian.activity.auth;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class AuthResultLoadCallback implements HttpRequests.Callback {
    final AuthResultActivity activity;

    AuthResultLoadCallback(AuthResultActivity act) {
        activity = act;
    }

    @Override
    public void onFail(String msg) {
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String rs) throws JSONException {
        activity.authList = GsonHolder.getGson().fromJson(rs, new AuthListTypeToken(this).getType());
        activity.updateViews();
    }
}
