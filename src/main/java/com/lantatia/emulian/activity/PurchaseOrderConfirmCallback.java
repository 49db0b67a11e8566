/*
 * Parses the deposit response into a List<DepositInfo>, keeps it on the activity, and passes it to
 * updateDepositList.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

final class PurchaseOrderConfirmCallback implements HttpRequests.Callback {
    final PurchaseOrdersNormalConfirmInfoActivity activity;

    PurchaseOrderConfirmCallback(PurchaseOrdersNormalConfirmInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // The field is assigned before updateDepositList runs, so depositList and the list passed
        // for display are the same object.
        activity.depositList = GsonHolder.getGson().fromJson(response, new DepositInfoListType(this).getType());
        activity.updateDepositList(activity.depositList);
    }

    /**
     * On failure depositList and the shown list stay as they were.
     */
    @Override
    public void onFail(String error) {
    }

}
