/*
 * Fetches the address list for OrderConfirmActivity and uses the first entry as the order's
 * address, showing it when present. A failed request is ignored.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Address;
import com.lantatia.emulian.core.HttpRequests.Callback;

import java.util.List;

import com.google.gson.Gson;

import org.json.JSONException;

class OrderConfirmAddressCallback implements Callback {
    final OrderConfirmActivity activity;

    OrderConfirmAddressCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        List<Address> addresses = new Gson().fromJson(response, new AddressListTypeToken(this).getType());

        // An empty array leaves activity.address unchanged; a null first entry is stored but not
        // shown.
        if (addresses.size() >= 1) {
            activity.address = addresses.get(0);
            if (activity.address != null)
                activity.showAddress();
        }
    }

    @Override
    public void onFail(String msg) {

    }
}
