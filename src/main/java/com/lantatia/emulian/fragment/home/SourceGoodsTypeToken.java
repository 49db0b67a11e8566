package com.lantatia.emulian.fragment.home;

import com.lantatia.emulian.bean.SourceGoodsInfo;

import d.c.a.c.a_2;

// Captures the generic type for JSON deserialization.
class SourceGoodsTypeToken extends a_2<SourceGoodsInfo> {
    /**
     * Back-reference to the callback that built this token; only the token's getType() is used.
     */
    final SourceGoodsLoadCallback owner;

    SourceGoodsTypeToken(SourceGoodsLoadCallback sourcegoodsloadcallback) {
        super();
        owner = sourcegoodsloadcallback;
    }
}
