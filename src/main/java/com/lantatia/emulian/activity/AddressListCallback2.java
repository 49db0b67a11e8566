/*
 * Handles the address-list response for AddressListActivity. On success it parses the JSON into
 * Address objects through AddressListTypeToken2 and replaces addressList. It then selects the
 * first entry in the adapter, refreshes it, and shows either the empty view or nothing. On failure
 * it toasts and shows a network error only when no addresses are held.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Address;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.model.EmptyViewType;

import java.util.List;

import org.json.JSONException;

class AddressListCallback2 implements HttpRequests.Callback {
    final AddressListActivity activity;

    AddressListCallback2(AddressListActivity activity) {
        this.activity = activity;
    }

    public void onFail(String errMsg) {
        this.activity.toast(errMsg);
        // Addresses from an earlier load stay visible after a failed reload, because the error
        // view appears only for an empty list.
        if (this.activity.addressList.size() == 0) {
            this.activity.loadingView.netErr();
        }

    }

    public void onSuccess(String result) throws JSONException {
        List list = (List)(new com.google.gson.Gson()).fromJson(result, (new AddressListTypeToken2(this)).getType());
        // Clearing before addAll makes each success a full replacement, so repeated loads never
        // stack duplicates.
        this.activity.addressList.clear();
        this.activity.addressList.addAll(list);
        if (this.activity.addressList.size() > 0) {
            // With an empty response no selection is set.
            this.activity.adapter.setSelectedAddress((Address)this.activity.addressList.get(0));
        }

        this.activity.adapter.notifyDataSetChanged();
        if (this.activity.addressList.size() == 0) {
            this.activity.loadingView.noData(EmptyViewType.EMPTY);
        } else {
            this.activity.loadingView.hide();
        }

    }
}
