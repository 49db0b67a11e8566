/*
 * Parses a successful HTTP response into an AuthTNInfo on the given CreAccountAdapter and asks it
 * to redraw only when parsing gave a non-null result; a failure does nothing, so the adapter keeps
 * its previous auth info.
 */
package com.lantatia.emulian.adapter;

import com.lantatia.emulian.bean.AuthTNInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class AuthInfoCallback implements HttpRequests.Callback {
    final CreAccountAdapter adapter;

    AuthInfoCallback(CreAccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(String data) throws JSONException {
        adapter.authInfo = GsonHolder.getGson().fromJson(data, AuthTNInfo.class);
        if (adapter.authInfo != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String error) {
    }

}
