package com.lantatia.emulian.fragment.market;

import com.lantatia.emulian.bean.GoodsInfo;

import java.util.List;

class GoodsListType extends d.c.a.c.a_2<List<GoodsInfo>> {
    final MarketSourceFragment fragment;

    GoodsListType(MarketSourceFragment fragment) {
        this.fragment = fragment;
    }
}
