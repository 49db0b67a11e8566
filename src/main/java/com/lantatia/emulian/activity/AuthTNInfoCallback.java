/*
 * Handles the real-name auth info reply for BOMerchantInfoEditActivity. On failure it shows a
 * toast and puts the loading view into its network error state. On success it parses the info into
 * truenameInfo, fills the personal form and hides the loading view.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.AuthTNInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class AuthTNInfoCallback implements HttpRequests.Callback {
    final BOMerchantInfoEditActivity activity;

    AuthTNInfoCallback(BOMerchantInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String errmsg) {
        activity.toast(errmsg);
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        // A reply of "{}" leaves truenameInfo unchanged, but fillPersonalInfo still runs.
        if (!"{}".equals(s))
            activity.truenameInfo = GsonHolder.getGson().fromJson(s, AuthTNInfo.class);

        activity.fillPersonalInfo();
        activity.loadingView.hide();
    }
}
