package com.lantatia.emulian.fragment.publish;

import com.lantatia.emulian.bean.GoodsInfo;

import java.util.List;

import d.c.a.c.a_2;

/**
 * Captures List<GoodsInfo> as a_2's type argument. The fragment is stored but not read here.
 */
class GoodsListTypeToken extends a_2<List<GoodsInfo>> {

    final MySourceListFragment fragment;


    GoodsListTypeToken(MySourceListFragment context) {
        this.fragment = context;
    }

}
