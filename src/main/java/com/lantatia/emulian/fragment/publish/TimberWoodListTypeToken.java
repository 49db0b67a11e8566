/*
 * TypeToken subclass capturing List<WoodInfo> so Gson yields typed species entries; owner holds
 * the creating callback.
 */
package com.lantatia.emulian.fragment.publish;

import com.lantatia.emulian.bean.WoodInfo;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * 品种类型接口
 * 
 */
class TimberWoodListTypeToken extends TypeToken<List<WoodInfo>> {
    final TimberWoodListCallback owner;

    TimberWoodListTypeToken(TimberWoodListCallback owner) {
        this.owner = owner;
    }
}
