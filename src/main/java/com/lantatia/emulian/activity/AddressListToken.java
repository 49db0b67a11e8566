/*
 * Gson type token for a list of Address beans. Calling getType() on an instance yields the full
 * List<Address> type that Gson needs for deserializing.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Address;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class AddressListToken extends TypeToken<List<Address>> {
    final AddressListCallback activity;

    AddressListToken(AddressListCallback activity) {
        this.activity = activity;
    }
}
