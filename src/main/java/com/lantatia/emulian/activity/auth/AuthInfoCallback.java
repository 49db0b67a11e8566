/*
 * Turns the auth-info response into the activity's authInfo bean, picking the bean class from the
 * activity's authType. It then stamps the type on the bean, shows the auth fragment, refreshes the
 * state icon and hides the loading view. On failure it shows the error text and switches the
 * loading view to its network-error state.
 */
package com.lantatia.emulian.activity.auth;

import com.lantatia.emulian.bean.AuthCompInfo;
import com.lantatia.emulian.bean.AuthCorInfo;
import com.lantatia.emulian.bean.AuthTNInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class AuthInfoCallback implements HttpRequests.Callback {

    final UserAuthActivity activity;

    AuthInfoCallback(UserAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String err) {
        activity.toast(err);
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        switch (activity.authType) {
            case "truename":
                activity.authInfo = GsonHolder.getGson().fromJson(result, AuthTNInfo.class);
                // Gson returns null for an empty body, so a blank bean keeps authInfo usable by
                // the steps below.
                if (activity.authInfo == null) activity.authInfo = new AuthTNInfo();
                break;
            case "company":
                activity.authInfo = GsonHolder.getGson().fromJson(result, AuthCompInfo.class);
                if (activity.authInfo == null) activity.authInfo = new AuthCompInfo();
                break;
            case "corAccount":
                activity.authInfo = GsonHolder.getGson().fromJson(result, AuthCorInfo.class);
                if (activity.authInfo == null) activity.authInfo = new AuthCorInfo();
                break;
        }
        // Runs for every authType; a type outside the three cases leaves authInfo at whatever
        // value it held before.
        activity.authInfo.type = activity.authType;
        activity.showAuthFragment();
        activity.updateStateIcon();
        activity.loadingView.hide();
    }
}
