/*
 * Turns the address-list response for PurchaseOrdersConfirmInfoActivity into a list of Address
 * objects with Gson. It then makes the first address the activity's selected address and asks the
 * activity to show it. Failures are ignored.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Address;

import java.util.List;

import org.json.JSONException;

class AddressListCallback implements com.lantatia.emulian.core.HttpRequests.Callback {
    final PurchaseOrdersConfirmInfoActivity activity;

    AddressListCallback(PurchaseOrdersConfirmInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String failMsg) {
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        List<Address> addresses = new com.google.gson.Gson().fromJson(response, (new AddressListToken(this)).getType());
        // Only the first entry is used. An empty list leaves the activity's current address
        // untouched.
        if (addresses.size() >= 1) {
            activity.address = addresses.get(0);
            if (activity.address != null) {
                activity.showSelectedAddress();
                return;
            }
        }
    }
}
