/*
 * Handles the third-party user lookup for the bind screen. When bindDirectly is true, the parsed
 * RemoteUser is bound at once; otherwise it is only shown as bound. A failure stops waiting,
 * toasts and shows the unbound state.
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.RemoteUser;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

final class RemoteUserBindCallback implements HttpRequests.Callback {
    final BindWeChatAndQQActivity activity;
    final boolean bindDirectly;

    RemoteUserBindCallback(BindWeChatAndQQActivity activity, boolean bindDirectly) {
        this.activity = activity;
        this.bindDirectly = bindDirectly;
    }

    @Override
    public void onFail(String error) {
        activity.stopWaiting();
        activity.toast(error);
        activity.showUnbound();
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // Waiting stops before parsing. In the direct-bind branch a fresh loading indicator then
        // covers the request started by bindThirdParty, and a null user leaves the screen as it
        // is.
        activity.stopWaiting();
        RemoteUser user = GsonHolder.getGson().fromJson(response, RemoteUser.class);
        if (user != null) {
            if (bindDirectly) {
                activity.waitingSomething(activity.getString(R.string.loading));
                activity.bindThirdParty(user);
            } else {
                activity.showBoundUser(user);
            }
        }
    }

}
