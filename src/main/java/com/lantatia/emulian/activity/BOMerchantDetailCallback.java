/*
 * Handles the merchant detail response: the body is parsed into the activity's detailInfo, then
 * the merchant view is filled and the loading view hidden. On failure it shows the message and the
 * network-error state.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOMerchantDetailInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class BOMerchantDetailCallback implements HttpRequests.Callback {
    final BOMerchantDetailInfoActivity activity;

    BOMerchantDetailCallback(BOMerchantDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        // A body of exactly "{}" skips parsing and leaves detailInfo as it was, but fillMerchant
        // still runs.
        if (!"{}".equals(s)) {
            activity.detailInfo = (BOMerchantDetailInfo) GsonHolder.getGson().fromJson(s, new BOMerchantDetailTypeToken(this).getType());
        }
        activity.fillMerchant();
        activity.loadingView.hide();
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
        activity.loadingView.netErr();
    }
}
