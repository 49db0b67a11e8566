package com.lantatia.emulian.fragment.home;

import com.lantatia.emulian.bean.GoodsInfo;

import d.c.a.c.a_2;

import java.util.List;

// Captures the generic type for JSON deserialization.
class SaleGoodsTypeToken extends a_2<List<GoodsInfo>> {
    /**
     * Back-reference to the callback that built this token; only its getType() is used.
     */
    final HomeSaleCallback owner;

    SaleGoodsTypeToken(HomeSaleCallback homesalecallback) {
        super();
        owner = homesalecallback;
    }
}
