package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Address;

import java.util.List;

import d.c.a.c.a_2;

/**
 * Its getType() gives the List<Address> target for parsing the address list.
 */
class AddressListToken extends a_2<List<Address>> {
    final AddressListCallback activity;

    AddressListToken(AddressListCallback activity) {
        this.activity = activity;
    }
}
