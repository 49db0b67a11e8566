/*
 * Gson type token for a List of BankCard, used by MainBankCardCallback to parse cards; owner holds
 * that callback.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BankCard;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BankCardListTypeToken extends TypeToken<List<BankCard>> {
    private final MainBankCardCallback owner;

    BankCardListTypeToken(MainBankCardCallback owner) {
        this.owner = owner;
    }
}
