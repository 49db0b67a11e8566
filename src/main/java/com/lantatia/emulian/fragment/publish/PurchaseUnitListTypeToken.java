/*
 * TypeToken subclass capturing List<String> so Gson can parse the unit list; owner holds the
 * creating callback.
 */
package com.lantatia.emulian.fragment.publish;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * 单位数据类型实现接口
 * 
 */
class PurchaseUnitListTypeToken extends TypeToken<List<String>> {
    final PurchaseUnitListCallback owner;

    PurchaseUnitListTypeToken(PurchaseUnitListCallback owner) {
        this.owner = owner;
    }
}
