/*
 * Gson type token whose generic supertype lets OrderConfirmAddressCallback parse a JSON array into
 * a List of Address.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Address;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class AddressListTypeToken extends TypeToken<List<Address>> {
    final OrderConfirmAddressCallback owner;

    AddressListTypeToken(OrderConfirmAddressCallback owner) {
        this.owner = owner;
    }
}
