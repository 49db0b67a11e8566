/*
 * Subclassing TypeToken captures the generic type List<GoodsInfo>, so Gson can parse a JSON array
 * of goods.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.GoodsInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class GoodsListTypeToken extends TypeToken<List<GoodsInfo>> {
    final ProductListFragment fragment;

    GoodsListTypeToken(ProductListFragment fragment) {
        this.fragment = fragment;
    }
}
