/*
 * A subclass token carries List<GoodsInfo> past type erasure, so HomeSaleCallback can parse a JSON
 * array into typed goods.
 */
package com.lantatia.emulian.fragment.home;

import com.lantatia.emulian.bean.GoodsInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Captures the generic type for JSON deserialization.
class SaleGoodsTypeToken extends TypeToken<List<GoodsInfo>> {
    final HomeSaleCallback owner;

    SaleGoodsTypeToken(HomeSaleCallback owner) {
        super();
        this.owner = owner;
    }
}
