/*
 * TypeToken subclass capturing List<WoodInfo> for WoodListCallback2's Gson parse; owner keeps the
 * creating callback.
 */
package com.lantatia.emulian.fragment.publish;

import com.lantatia.emulian.bean.WoodInfo;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * 品类数据类型实例化
 * 
 */
class WoodInfoListTypeToken extends TypeToken<List<WoodInfo>> {
    final WoodListCallback2 owner;

    WoodInfoListTypeToken(WoodListCallback2 owner) {
        this.owner = owner;
    }
}
