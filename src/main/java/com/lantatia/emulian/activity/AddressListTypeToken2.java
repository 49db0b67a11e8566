/*
 * Gson TypeToken subclass that captures List<Address>, so fromJson returns typed Address objects
 * instead of raw maps.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Address;

import java.util.List;

class AddressListTypeToken2 extends com.google.gson.reflect.TypeToken<List<Address>> {
    final AddressListCallback2 activity;

    AddressListTypeToken2(AddressListCallback2 callback) {
        this.activity = callback;
    }
}
