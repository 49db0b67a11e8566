/*
 * Loads purchase info: a parsed PurchaseInfo is shown, then the pager is built on the first load
 * or reused after; a null parse or a failure shows the network error state.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class PurchaseMatchCallback implements HttpRequests.Callback {

    final PurchaseMatchActivity activity;

    PurchaseMatchCallback(PurchaseMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        activity.purchaseInfo = GsonHolder.getGson().fromJson(result, PurchaseInfo.class);
        if (activity.purchaseInfo != null) {
            activity.showPurchase();
            // A null pagerAdapter marks the first load; later loads keep the pager and report
            // state 0 through onLoadStateChanged.
            if (activity.pagerAdapter == null) {
                activity.setupViewPager();
            } else {
                activity.onLoadStateChanged(0);
            }
        } else {
            activity.loadingView.netErr();
        }
    }
}
