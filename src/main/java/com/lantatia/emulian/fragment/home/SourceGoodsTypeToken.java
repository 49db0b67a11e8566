/*
 * Gives Gson the SourceGoodsInfo type, so SourceGoodsLoadCallback can read one page of goods
 * together with its page count.
 */
package com.lantatia.emulian.fragment.home;

import com.lantatia.emulian.bean.SourceGoodsInfo;

import com.google.gson.reflect.TypeToken;

// Captures the generic type for JSON deserialization.
class SourceGoodsTypeToken extends TypeToken<SourceGoodsInfo> {
    final SourceGoodsLoadCallback owner;

    SourceGoodsTypeToken(SourceGoodsLoadCallback owner) {
        super();
        this.owner = owner;
    }
}
