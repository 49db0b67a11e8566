/*
 * Loads one saved address for editing on the new address screen. A non-null parse result replaces
 * the activity's addressInfo, fills the name, phone, area and address fields, and hides the
 * loading view. A null result or a failed request switches the loading view to its network error
 * state.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Address;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class AddressLoadCallback implements HttpRequests.Callback
{
    final NewAddressActivity activity;
    
    AddressLoadCallback(final NewAddressActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFail(final String s) {
        this.activity.loadingView.netErr();
    }
    
    @Override
    public void onSuccess(final String json) throws JSONException {
        final Address address = GsonHolder.getGson().fromJson(json, Address.class);
        if (address != null) {
            this.activity.addressInfo = address;
            this.activity.nameText.setText(this.activity.addressInfo.truename);
            this.activity.phoneText.setText(this.activity.addressInfo.getPhone());
            // The area label joins the parent area name with the area name, and a null area name
            // counts as empty, so parent "X" with a null area name shows just "X".
            this.activity.areaText.setText(new StringBuilder().append(this.activity.addressInfo.pareaname)
                    .append(this.activity.addressInfo.areaname == null ? "" : this.activity.addressInfo.areaname)
                    .toString());
            this.activity.addressText.setText(this.activity.addressInfo.address);
            this.activity.loadingView.hide();
        }
        else {
            this.activity.loadingView.netErr();
        }
    }
}
