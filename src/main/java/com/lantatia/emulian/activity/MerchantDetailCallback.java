/*
 * Loads merchant details for BOMerchantDetailInfoActivity. On success the JSON is parsed into
 * AuthTNInfo, stored in personInfo, shown on the screen, and the loading view is hidden. On
 * failure the message is toasted and the loading view switches to its network-error state.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.AuthTNInfo;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class MerchantDetailCallback implements com.lantatia.emulian.core.HttpRequests.Callback {
    final BOMerchantDetailInfoActivity activity;

    MerchantDetailCallback(BOMerchantDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        this.activity.toast(message);
        this.activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        // personInfo is assigned before fillPersonal runs, so the new data is in place when the
        // screen is filled.
        this.activity.personInfo = GsonHolder.getGson().fromJson(result, AuthTNInfo.class);
        this.activity.fillPersonal();
        this.activity.loadingView.hide();
    }
}
