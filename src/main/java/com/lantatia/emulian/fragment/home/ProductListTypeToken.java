/*
 * A subclass token carries List<SPInfo> past type erasure, so HomeProductListCallback can parse a
 * JSON array into typed products.
 */
package com.lantatia.emulian.fragment.home;

import com.lantatia.emulian.bean.SPInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Captures the generic type for JSON deserialization.
class ProductListTypeToken extends TypeToken<List<SPInfo>> {
    final HomeProductListCallback owner;

    ProductListTypeToken(HomeProductListCallback owner) {
        super();
        this.owner = owner;
    }
}
