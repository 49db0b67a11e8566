/*
 * Captures the generic type List<BankCard> in a TypeToken subclass so CardListCallback can have
 * Gson read the card list.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.bean.BankCard;

import java.util.List;

class CardListTypeToken extends com.google.gson.reflect.TypeToken<List<BankCard>> {
    final CardListCallback owner;

    CardListTypeToken(CardListCallback owner) {
        super();
        this.owner = owner;
    }
}
