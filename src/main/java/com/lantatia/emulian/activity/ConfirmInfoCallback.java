/*
 * Loads the quick order details for the normal order confirmation screen. On success it hides the
 * loading view (8 is View.GONE) and stores the parsed PurchaseOrderFastInfo, then shows the goods
 * and builds the payment type list, in that order. On failure it shows a toast and hides the
 * loading view.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.PurchaseOrderFastInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class ConfirmInfoCallback implements HttpRequests.Callback
{
    final PurchaseOrdersNormalConfirmInfoActivity activity;
    
    ConfirmInfoCallback(final PurchaseOrdersNormalConfirmInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFail(final String s) {
        this.activity.toast(s);
        this.activity.loadingView.setVisibility(8);
    }
    
    @Override
    public void onSuccess(final String json) throws JSONException {
        this.activity.loadingView.setVisibility(8);
        // fastInfo is assigned before the two display calls below, so both see the newly parsed
        // details.
        this.activity.fastInfo = GsonHolder.getGson().fromJson(json, PurchaseOrderFastInfo.class);
        this.activity.showGoodsInfo();
        this.activity.initPayTypeList();
    }
}
