/*
 * Gson TypeToken capturing List<AreaInfo>, giving CityListCallback2 the generic type it needs to
 * parse the hot-city data.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.AreaInfo;

import java.util.List;

class CityListAreaToken extends com.google.gson.reflect.TypeToken<List<AreaInfo>> {
    final CityListCallback2 activity;

    CityListAreaToken(CityListCallback2 callback) {
        this.activity = callback;
    }
}
