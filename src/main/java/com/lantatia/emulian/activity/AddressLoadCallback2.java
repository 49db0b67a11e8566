/*
 * Parses an address-list reply, stores its first entry as the purchase confirmation screen's
 * selected address, and then asks the screen to show it.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Address;
import com.lantatia.emulian.core.HttpRequests;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;

class AddressLoadCallback2 implements HttpRequests.Callback {
    final PurchaseOrdersNormalConfirmInfoActivity activity;

    AddressLoadCallback2(PurchaseOrdersNormalConfirmInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        //json解析
        List<Address> addressList = new Gson().fromJson(response, new AddressListToken2(this).getType());
        // Only the first address is used. An empty list leaves selectedAddress untouched, and
        // nothing is redrawn.
        if (addressList.size() >= 1) {
            activity.selectedAddress = addressList.get(0);
            // If the first element is a JSON null, it is stored as a null entry but not shown.
            if (activity.selectedAddress != null) {
                activity.showSelectedAddress();
            }
        }
    }

    @Override
    public void onFail(String error) {
        // ignore
    }


}
