/*
 * Completes a set-default request for AddressListActivity. On success it moves the address to the
 * front of the list, makes it the adapter's selection and refreshes the adapter. It then hands the
 * address back as an Intent extra under Address.TAG and closes the activity. On failure it only
 * shows the error.
 */
package com.lantatia.emulian.activity;

import android.content.Intent;

import com.lantatia.emulian.bean.Address;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class AddressSetDefaultCallback implements HttpRequests.Callback {
    final Address address;
    final AddressListActivity activity;

    AddressSetDefaultCallback(AddressListActivity activity, Address address) {
        this.activity = activity;
        this.address = address;
    }

    public void onFail(String errMsg) {
        this.activity.toast(errMsg);
    }

    public void onSuccess(String result) throws JSONException {
        // remove uses Address.equals to find the entry, then insert at 0 leaves a single copy at
        // the front.
        this.activity.addressList.remove(this.address);
        this.activity.addressList.add(0, this.address);
        this.activity.adapter.setSelectedAddress(this.address);
        this.activity.adapter.notifyDataSetChanged();
        this.activity.toast("设置成功");
        Intent intent = new Intent();
        intent.putExtra(Address.TAG, this.address);
        // -1 is Activity.RESULT_OK.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
