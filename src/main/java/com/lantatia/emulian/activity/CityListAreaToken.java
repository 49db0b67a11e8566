package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.AreaInfo;

import java.util.List;

/**
 * Its type argument, List<AreaInfo>, is what CityListCallback2 passes on through getType().
 */
class CityListAreaToken extends d.c.a.c.a_2<List<AreaInfo>> {
    final CityListCallback2 activity;

    CityListAreaToken(CityListCallback2 callback) {
        this.activity = callback;
    }
}
