/*
 * Captures the generic type List<BankCard> in a TypeToken subclass so WithdrawCardsCallback can
 * have Gson read the card list.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.bean.BankCard;

import java.util.List;

class BankCardListTypeToken extends com.google.gson.reflect.TypeToken<List<BankCard>> {
    final WithdrawCardsCallback owner;

    BankCardListTypeToken(WithdrawCardsCallback owner) {
        super();
        this.owner = owner;
    }
}
