/*
 * Gson type token for a List of GoodsInfo; the subclass keeps the generic list type at runtime and
 * holds the HomePageListCallback passed in.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.GoodsInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class GoodsListTypeToken2 extends TypeToken<List<GoodsInfo>> {
    final HomePageListCallback owner;

    GoodsListTypeToken2(HomePageListCallback owner) {
        super();
        this.owner = owner;
    }
}
