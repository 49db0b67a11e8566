/*
 * Captures the generic type List<BOLocationInfo> so that Gson can still see it despite erasure;
 * HomeBOSecondListCallback creates one for each response it parses.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOLocationInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON解析时的泛型类型
 */
class LocationInfoListTypeToken2 extends TypeToken<List<BOLocationInfo>> {
    final HomeBOSecondListCallback callback;

    LocationInfoListTypeToken2(HomeBOSecondListCallback callback) {
        this.callback = callback;
    }
}
