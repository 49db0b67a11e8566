/*
 * Gson type token for List<BankCard>, so the generic element type survives erasure when bank card
 * lists are parsed.
 */
package com.lantatia.emulian.adapter;

import com.lantatia.emulian.bean.BankCard;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BankCardListToken extends TypeToken<List<BankCard>> {
    final CreAccountListCallback callback;

    BankCardListToken(CreAccountListCallback callback) {
        this.callback = callback;
    }
}
