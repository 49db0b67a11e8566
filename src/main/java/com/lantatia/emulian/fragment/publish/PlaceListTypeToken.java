/*
 * Captures List<PlaceInfo> as a runtime generic type, so Gson's fromJson builds PlaceInfo elements
 * rather than untyped maps.
 */
package com.lantatia.emulian.fragment.publish;

import com.lantatia.emulian.bean.PlaceInfo;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class PlaceListTypeToken extends TypeToken<List<PlaceInfo>> {
    final PlaceListCallback owner;

    PlaceListTypeToken(PlaceListCallback placeListCallback) {
        owner = placeListCallback;
    }
}
