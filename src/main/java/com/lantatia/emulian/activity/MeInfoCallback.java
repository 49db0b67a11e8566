/*
 * Loads the authentication list for MeInfoActivity. The response is parsed into a
 * List<BaseAuthInfo> and stored on the activity, and refreshAuthStatus runs before waiting stops.
 * A failure stops waiting and toasts the error.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

final class MeInfoCallback implements HttpRequests.Callback {
    final MeInfoActivity activity;

    MeInfoCallback(MeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String error) {
        activity.stopWaiting();
        activity.toast(error);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.authInfos = GsonHolder.getGson().fromJson(response, new BaseAuthInfoListType(this).getType());
        activity.refreshAuthStatus();
        activity.stopWaiting();
    }
}
