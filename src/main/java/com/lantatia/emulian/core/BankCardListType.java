/*
 * Supplies Gson the full List<BankCard> type for reading cached bank cards.
 */
package com.lantatia.emulian.core;

import com.lantatia.emulian.bean.BankCard;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class BankCardListType extends TypeToken<List<BankCard>> {
}
