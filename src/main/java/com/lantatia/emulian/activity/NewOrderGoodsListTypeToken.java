/*
 * Gson type token for a List of NewOrderGoodsInfo, used by OrderDetailNewCallback to parse goods;
 * owner holds that callback.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.NewOrderGoodsInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NewOrderGoodsListTypeToken extends TypeToken<List<NewOrderGoodsInfo>> {
    private final OrderDetailNewCallback owner;

    NewOrderGoodsListTypeToken(OrderDetailNewCallback owner) {
        this.owner = owner;
    }
}
