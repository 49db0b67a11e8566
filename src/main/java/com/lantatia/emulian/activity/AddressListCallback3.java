/*
 * Parses the server's area list JSON into a list of AreaInfo, using AddressListTypeToken3 to give
 * the generic type, and stores it through AppPrefs. Failures are ignored, so whatever was stored
 * before stays.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class AddressListCallback3 implements HttpRequests.Callback
{
    final AddressListActivity activity;
    
    AddressListCallback3(final AddressListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFail(final String s) {
    }
    
    @Override
    public void onSuccess(final String json) throws JSONException {
        AppPrefs.setReceiveAddressAreaList((List)GsonHolder.getGson().fromJson(json, new AddressListTypeToken3(this).getType()));
    }
}
