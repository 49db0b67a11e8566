/*
 * Handles the auth-info request for the credit application screen. On success it parses a list
 * into the activity's contacts and shows the current fragment; on failure it puts the loading view
 * into its network-error state and toasts the message.
 */
package com.lantatia.emulian.activity.xmcredit;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class AuthInfoCallback implements HttpRequests.Callback {
    final CreditApplyActivity activity;

    AuthInfoCallback(CreditApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.loadingView.netErr();
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        activity.contacts = GsonHolder.getGson().fromJson(json, new AuthInfoListType(this).getType());
        activity.showCurrentFragment();
        activity.loadingView.hide();
    }
}
