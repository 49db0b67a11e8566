package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.AuthCompInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

/**
 * Loads the company verification of the merchant profile: compInfo is set before fillCompany()
 * reads it, and the loading view hides once the fields are filled.
 */
class CompanyCallback implements HttpRequests.Callback {
    final BOMerchantDetailInfoActivity activity;

    CompanyCallback(BOMerchantDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        activity.toast(message);
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        activity.compInfo = GsonHolder.getGson().fromJson(result, AuthCompInfo.class);
        activity.fillCompany();
        activity.loadingView.hide();
    }
}
