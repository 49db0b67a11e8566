/*
 * A subclass token carries List<SPInfo> past type erasure, so HomeRecommendCallback can parse a
 * JSON array into typed products.
 */
package com.lantatia.emulian.fragment.home;

import com.lantatia.emulian.bean.SPInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Captures the generic type for JSON deserialization.
class RecommendListTypeToken extends TypeToken<List<SPInfo>> {
    final HomeRecommendCallback owner;

    RecommendListTypeToken(HomeRecommendCallback owner) {
        super();
        this.owner = owner;
    }
}
