/*
 * TypeToken subclass capturing List<PlaceInfo> so Gson can build typed place entries; owner holds
 * the creating callback.
 */
package com.lantatia.emulian.fragment.publish;

import com.lantatia.emulian.bean.PlaceInfo;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * 产地数据类型接口
 * 
 */
class TimberPlaceListTypeToken extends TypeToken<List<PlaceInfo>> {
    final TimberPlaceListCallback owner;

    TimberPlaceListTypeToken(TimberPlaceListCallback owner) {
        this.owner = owner;
    }
}
