/*
 * Captures the generic type List<BankCard> in a TypeToken subclass so BankCardListCallback2 can
 * have Gson read the bank list.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.bean.BankCard;

import java.util.List;

class BankCardListToken2 extends com.google.gson.reflect.TypeToken<List<BankCard>> {
    final BankCardListCallback2 owner;

    BankCardListToken2(BankCardListCallback2 owner) {
        super();
        this.owner = owner;
    }
}
