package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Address;

import java.util.List;

/**
 * Its getType() result goes with the response text to the d.c.a.q instance in
 * OrderCommitAddressCallback.onSuccess, fixing the element type.
 */
class AddressListType extends d.c.a.c.a_2<List<Address>> {

    final OrderCommitAddressCallback owner;

    AddressListType(OrderCommitAddressCallback owner) {
        this.owner = owner;
    }
}
