/*
 * Gson TypeToken capturing List<Address>, supplying PurchaseAddressCallback with the generic type
 * it needs to parse the address response.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Address;

import java.util.List;

class ConfirmAddressListToken extends com.google.gson.reflect.TypeToken<List<Address>> {
    final PurchaseAddressCallback activity;

    ConfirmAddressListToken(PurchaseAddressCallback callback) {
        this.activity = callback;
    }
}
