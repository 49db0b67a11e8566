/*
 * Parses the purchase detail reply into the screen's purchaseInfo. If parsing yields an object the
 * screen renders it; otherwise the screen shows the network-error state.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class PurchaseDetailCallback2 implements HttpRequests.Callback {
    final PurchaseDetailNewActivity activity;

    PurchaseDetailCallback2(PurchaseDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.purchaseInfo = GsonHolder.getGson().fromJson(response, PurchaseInfo.class);

        // Gson returns null for an empty body, and that case shows the same error state as a
        // failed request.
        if (activity.purchaseInfo != null) {
            activity.onDataLoaded();
        } else {
            activity.loadingView.netErr();
        }
    }

    @Override
    public void onFail(String error) {
        activity.loadingView.netErr();
    }


}
