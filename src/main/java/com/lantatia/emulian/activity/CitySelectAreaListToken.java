package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.AreaInfo;

import java.util.List;

class CitySelectAreaListToken extends d.c.a.c.a_2<List<AreaInfo>> {
    final ProvinceListCallback activity;

    CitySelectAreaListToken(ProvinceListCallback callback) {
        this.activity = callback;
    }
}
