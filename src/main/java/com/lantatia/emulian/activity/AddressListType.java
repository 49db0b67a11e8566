package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Address;

import java.util.List;

/**
 * Its getType() result goes with the response text to the Gson instance in
 * OrderCommitAddressCallback.onSuccess, fixing the element type.
 */
class AddressListType extends com.google.gson.reflect.TypeToken<List<Address>> {

    final OrderCommitAddressCallback owner;

    AddressListType(OrderCommitAddressCallback owner) {
        this.owner = owner;
    }
}
