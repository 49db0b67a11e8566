/*
 * Gson TypeToken capturing List<AreaInfo>, which ProvinceListCallback passes to Gson to build its
 * typed area list.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.AreaInfo;

import java.util.List;

class CitySelectAreaListToken extends com.google.gson.reflect.TypeToken<List<AreaInfo>> {
    final ProvinceListCallback activity;

    CitySelectAreaListToken(ProvinceListCallback callback) {
        this.activity = callback;
    }
}
