package com.lantatia.emulian.fragment.publish;

import com.lantatia.emulian.bean.WoodInfo;

import java.util.List;

import d.c.a.c.a_2;

/**
 * 品类数据类型实例化
 * 
 */
class WoodInfoListTypeToken extends a_2<List<WoodInfo>> {
    final WoodListCallback2 owner;

    /**
     * An instance's getType() is what WoodListCallback2 passes to parse the response.
     */
    WoodInfoListTypeToken(WoodListCallback2 owner) {
        this.owner = owner;
    }
}
