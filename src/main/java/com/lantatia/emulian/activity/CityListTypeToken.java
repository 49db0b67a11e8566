/*
 * Supplies the generic type, a List of AreaInfo, to Gson for the hot area list that
 * CityListCallback3 parses.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.AreaInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CityListTypeToken extends TypeToken<List<AreaInfo>>
{
    final CityListCallback3 callback;
    
    CityListTypeToken(final CityListCallback3 callback) {
        this.callback = callback;
    }
}
