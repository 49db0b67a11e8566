/*
 * Captures List<WoodInfo> as a runtime generic type, so Gson's fromJson builds WoodInfo elements
 * rather than untyped maps.
 */
package com.lantatia.emulian.fragment.publish;

import com.lantatia.emulian.bean.WoodInfo;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class WoodListTypeToken extends TypeToken<List<WoodInfo>> {
    final WoodListCallback owner;

    WoodListTypeToken(WoodListCallback woodListCallback) {
        owner = woodListCallback;
    }
}
