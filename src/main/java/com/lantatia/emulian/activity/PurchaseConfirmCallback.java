/*
 * HttpRequests callback holding a PurchaseOrdersConfirmInfoActivity; onFail and onSuccess both
 * have empty bodies, so neither reply changes any state.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class PurchaseConfirmCallback implements HttpRequests.Callback {
    final PurchaseOrdersConfirmInfoActivity activity;

    PurchaseConfirmCallback(PurchaseOrdersConfirmInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {

    }

    @Override
    public void onSuccess(String data) throws JSONException {

    }
}
