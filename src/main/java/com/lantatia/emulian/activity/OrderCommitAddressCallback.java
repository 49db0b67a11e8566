/*
 * Takes the first address from a JSON list of addresses and shows it on OrderCommitActivity.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Address;
import com.lantatia.emulian.core.HttpRequests;

import java.util.List;

import org.json.JSONException;

class OrderCommitAddressCallback implements HttpRequests.Callback {

    final OrderCommitActivity activity;

    OrderCommitAddressCallback(OrderCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        List<Address> addresses = (List<Address>) new com.google.gson.Gson().fromJson(result, new AddressListType(this).getType());
        // An empty list changes nothing; a null first entry is still stored, but showAddress is
        // then skipped.
        if (addresses.size() >= 1) {
            activity.address = addresses.get(0);
            if (activity.address != null) {
                activity.showAddress();
            }
        }
    }

    /**
     * Failure does nothing, so any address already shown stays.
     */
    @Override
    public void onFail(String msg) {

    }
}
