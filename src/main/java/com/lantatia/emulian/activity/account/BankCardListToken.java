/*
 * Captures List<BankCard> as a runtime type so Gson can deserialize the card list.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.bean.BankCard;

import java.util.List;

class BankCardListToken extends com.google.gson.reflect.TypeToken<List<BankCard>> {
    final BankCardListCallback owner;

    BankCardListToken(BankCardListCallback owner) {
        this.owner = owner;
    }
}
