/*
 * Gson type token for List<GoodsInfo>, which getListType builds anew on each call to parse a goods
 * page.
 */
package com.lantatia.emulian.fragment.market;

import com.lantatia.emulian.bean.GoodsInfo;

import java.util.List;

class GoodsListType extends com.google.gson.reflect.TypeToken<List<GoodsInfo>> {
    final MarketSourceFragment fragment;

    GoodsListType(MarketSourceFragment fragment) {
        this.fragment = fragment;
    }
}
