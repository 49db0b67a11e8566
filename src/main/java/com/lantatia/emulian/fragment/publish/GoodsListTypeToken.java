package com.lantatia.emulian.fragment.publish;

import com.lantatia.emulian.bean.GoodsInfo;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Captures List<GoodsInfo> as TypeToken's type argument. The fragment is stored but not read here.
 */
class GoodsListTypeToken extends TypeToken<List<GoodsInfo>> {

    final MySourceListFragment fragment;


    GoodsListTypeToken(MySourceListFragment context) {
        this.fragment = context;
    }

}
