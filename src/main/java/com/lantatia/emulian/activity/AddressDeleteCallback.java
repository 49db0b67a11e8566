/*
 * Handles the server reply to deleting one address from the address list screen. The address is
 * removed from the activity's list and the adapter is refreshed only when the body is exactly
 * "true". Any other body, or a failed request, ends the waiting indicator and shows a toast
 * instead.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Address;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class AddressDeleteCallback implements HttpRequests.Callback
{
    final AddressListActivity activity;
    final Address address;
    
    AddressDeleteCallback(final AddressListActivity activity, final Address address) {
        this.activity = activity;
        this.address = address;
    }
    
    @Override
    public void onFail(final String s) {
        this.activity.stopWaiting();
        this.activity.toast(s);
    }
    
    @Override
    public void onSuccess(final String response) throws JSONException {
        this.activity.stopWaiting();
        if (response.equals("true")) {
            // Removes the first element equal to the stored address; the list and its adapter must
            // be the same ones the screen shows, or the refresh on the next line shows nothing
            // new.
            this.activity.addressList.remove(this.address);
            this.activity.adapter.notifyDataSetChanged();
        }
        else {
            this.activity.toast("删除地址失败");
        }
    }
}
