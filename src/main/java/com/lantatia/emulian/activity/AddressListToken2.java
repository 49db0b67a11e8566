/*
 * Subclasses Gson's TypeToken so that getType() carries the full generic type List<Address> when a
 * JSON address array is parsed.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Address;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AddressListToken2 extends TypeToken<List<Address>> {
    final AddressLoadCallback2 callback;

    AddressListToken2(AddressLoadCallback2 callback) {
        this.callback = callback;
    }

}
