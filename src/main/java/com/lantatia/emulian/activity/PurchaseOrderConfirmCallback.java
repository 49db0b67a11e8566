package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

/**
 * Loads the deposit list for order confirmation.
 */
final class PurchaseOrderConfirmCallback implements HttpRequests.Callback {
    final PurchaseOrdersNormalConfirmInfoActivity activity;

    PurchaseOrderConfirmCallback(PurchaseOrdersNormalConfirmInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.orderDepositList = GsonHolder.getGson().a(response, new DepositInfoListType(this).getType());
        activity.updateDepositList(activity.orderDepositList);
    }

    /**
     * On failure orderDepositList and the shown list stay as they were.
     */
    @Override
    public void onFail(String error) {
    }

}
