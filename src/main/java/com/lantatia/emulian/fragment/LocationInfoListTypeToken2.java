package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOLocationInfo;

import d.c.a.c.a_2;

import java.util.List;

/**
 * JSON解析时的泛型类型
 */
class LocationInfoListTypeToken2 extends a_2<List<BOLocationInfo>> {
    /**
     * List form, used by HomeBOSecondListCallback to parse the second location list.
     */
    final HomeBOSecondListCallback callback;

    LocationInfoListTypeToken2(HomeBOSecondListCallback callback) {
        this.callback = callback;
    }
}
