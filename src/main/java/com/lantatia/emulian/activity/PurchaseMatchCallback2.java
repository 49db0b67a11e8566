/*
 * Handles the purchase detail reply for PurchaseMatchNewActivity. A request failure, or a body
 * that Gson parses to null such as "null", puts the loading view into its network error state.
 * Otherwise the parsed PurchaseInfo is stored on the activity and shown.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class PurchaseMatchCallback2 implements HttpRequests.Callback {
    final PurchaseMatchNewActivity activity;

    PurchaseMatchCallback2(PurchaseMatchNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String response) {
        this.activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        this.activity.purchaseInfo = GsonHolder.getGson().fromJson(response, PurchaseInfo.class);
        if (this.activity.purchaseInfo != null) {
            this.activity.showPurchase();
            // The pager is built only on the first successful load; later loads keep the existing
            // adapter and report state 0 through onLoadStateChanged instead.
            if (this.activity.pagerAdapter == null) {
                this.activity.setupViewPager();
            } else {
                this.activity.onLoadStateChanged(0);
            }
        } else {
            this.activity.loadingView.netErr();
        }
    }
}
