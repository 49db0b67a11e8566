/*
 * Gson type token for List<OnSaleInfo>. The DemandOrderListCallback owner is stored but not read.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.OnSaleInfo;

import java.util.List;

class OnSaleListToken extends com.google.gson.reflect.TypeToken<List<OnSaleInfo>> {
  final DemandOrderListCallback owner;

  OnSaleListToken(DemandOrderListCallback owner) {
    this.owner = owner;
  }
}
