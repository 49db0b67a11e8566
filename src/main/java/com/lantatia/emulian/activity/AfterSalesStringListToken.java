/*
 * Gson type token for List<String>. The owner is stored here but never read in this class.
 */
package com.lantatia.emulian.activity;

import java.util.List;

class AfterSalesStringListToken extends com.google.gson.reflect.TypeToken<List<String>> {
  final AfterSalesOrderInfoCallback2 owner;

  AfterSalesStringListToken(AfterSalesOrderInfoCallback2 owner) {
    this.owner = owner;
  }
}
