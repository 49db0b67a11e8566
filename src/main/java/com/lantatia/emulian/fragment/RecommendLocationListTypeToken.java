/*
 * Captures the generic type List<BORecommendLocationInfo> for Gson parsing and keeps a reference
 * to the callback that creates it.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BORecommendLocationInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecommendLocationListTypeToken extends TypeToken<List<BORecommendLocationInfo>> {
    final HomeRecommendLocationCallback owner;

    RecommendLocationListTypeToken(HomeRecommendLocationCallback owner) {
        this.owner = owner;
    }
}
