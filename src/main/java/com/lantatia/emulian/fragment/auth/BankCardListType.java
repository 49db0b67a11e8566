/*
 * Gives Gson the full generic type List<BankCard> for parsing the bank-card list reply in
 * BankCardListCallback.
 */
package com.lantatia.emulian.fragment.auth;

import com.lantatia.emulian.bean.BankCard;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 银行卡列表的解析类型
 */
class BankCardListType extends TypeToken<List<BankCard>> {
    final BankCardListCallback outer;

    BankCardListType(BankCardListCallback outer) {
        this.outer = outer;
    }
}
