/*
 * Gson type token for a List of GoodsInfo; its constructor stores the given MySupplyActivity in
 * the activity field.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.GoodsInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MySupplyGoodsListTypeToken extends TypeToken<List<GoodsInfo>> {
    private final MySupplyActivity activity;

    MySupplyGoodsListTypeToken(MySupplyActivity owner) {
        this.activity = owner;
    }
}
