package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

/**
 * Loads the user's merchant settings into the editor. An empty object "{}" leaves merchantDetail
 * null, so fillMerchantInfo starts a new one.
 */
class MerchantDetailCallback3 implements HttpRequests.Callback {
    final BOMerchantInfoEditActivity activity;

    MerchantDetailCallback3(BOMerchantInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        activity.toast(message);
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        if (!"{}".equals(s)) {
            activity.merchantDetail = GsonHolder.getGson().fromJson(s, new MerchantDetailCallback2(this).getType());
        }
        // Hidden before filling: fillMerchantInfo shows it again while the two auth requests run.
        activity.loadingView.hide();
        activity.fillMerchantInfo();
    }
}
