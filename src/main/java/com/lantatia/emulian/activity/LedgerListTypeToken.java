/*
 * A subclass whose generic type lets Gson parse a List of LedgerInfo; it holds an AccountActivity
 * reference.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.LedgerInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LedgerListTypeToken extends TypeToken<List<LedgerInfo>> {
  final AccountActivity activity;

  LedgerListTypeToken(AccountActivity activity) {
    this.activity = activity;
  }
}
