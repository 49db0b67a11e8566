/*
 * TypeToken subclass capturing List<String> for the Gson parse of supply units; owner keeps the
 * creating callback.
 */
package com.lantatia.emulian.fragment.publish;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * 货源单位结构体
 * 
 */
class SourceUnitListTypeToken extends TypeToken<List<String>> {
    final SourceUnitListCallback owner;

    SourceUnitListTypeToken(SourceUnitListCallback owner) {
        this.owner = owner;
    }
}
