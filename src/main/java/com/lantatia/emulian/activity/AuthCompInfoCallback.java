/*
 * Handles the company auth info reply for BOMerchantInfoEditActivity. On failure it shows a toast
 * and puts the loading view into its network error state. On success it parses the company info,
 * fills the form and hides the loading view.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.AuthCompInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class AuthCompInfoCallback implements HttpRequests.Callback {
    final BOMerchantInfoEditActivity activity;

    AuthCompInfoCallback(BOMerchantInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String errmsg) {
        activity.toast(errmsg);
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        // A reply of "{}" leaves companyInfo as it was, but fillCompanyInfo still runs.
        if (!"{}".equals(s))
            activity.companyInfo = GsonHolder.getGson().fromJson(s, AuthCompInfo.class);

        activity.fillCompanyInfo();
        activity.loadingView.hide();
    }
}
