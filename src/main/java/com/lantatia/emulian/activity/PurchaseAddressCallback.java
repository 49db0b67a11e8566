/*
 * Loads addresses for PurchaseOrdersFastConfirmInfoActivity and takes the first one as the order
 * address, then refreshes the address views. A failed request is ignored.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Address;
import com.lantatia.emulian.core.HttpRequests;

import java.util.List;

import org.json.JSONException;

class PurchaseAddressCallback implements HttpRequests.Callback {
    final PurchaseOrdersFastConfirmInfoActivity activity;

    PurchaseAddressCallback(PurchaseOrdersFastConfirmInfoActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String result) throws JSONException {
        List list = (List)(new com.google.gson.Gson()).fromJson(result, (new ConfirmAddressListToken(this)).getType());
        // An empty list leaves any earlier activity.address in place.
        if (list.size() >= 1) {
            this.activity.address = (Address)list.get(0);
            // A null first element is still assigned, but the views are not refreshed for it.
            if (this.activity.address != null) {
                this.activity.updateAddressViews();
            }
        }

    }

    public void onFail(String errMsg) {
    }
}
