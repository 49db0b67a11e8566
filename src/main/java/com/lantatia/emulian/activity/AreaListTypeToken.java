/*
 * Gson type token for a List of AreaInfo, used by CityListCallback to parse areas; owner only
 * holds that callback.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.AreaInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AreaListTypeToken extends TypeToken<List<AreaInfo>> {

    final CityListCallback owner;

    AreaListTypeToken(CityListCallback owner) {
        this.owner = owner;
    }
}
