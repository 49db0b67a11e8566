package com.lantatia.emulian.fragment.home;

import com.lantatia.emulian.bean.SPInfo;

import d.c.a.c.a_2;

import java.util.List;

// Captures the generic type for JSON deserialization.
class ProductListTypeToken extends a_2<List<SPInfo>> {
    /**
     * Back-reference to the callback that built this token; only its getType() is used.
     */
    final HomeProductListCallback owner;

    ProductListTypeToken(HomeProductListCallback homeproductlistcallback) {
        super();
        owner = homeproductlistcallback;
    }
}
