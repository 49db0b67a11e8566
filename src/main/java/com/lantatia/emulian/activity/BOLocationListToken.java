package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOLocationInfo;

import java.util.List;

import d.c.a.c.a_2;

/**
 * Its getType() supplies the List<BOLocationInfo> target for the JSON parse in
 * BOLocationFetchCallback.
 */
class BOLocationListToken extends a_2<List<BOLocationInfo>> {
    final BOLocationFetchCallback activity;

    BOLocationListToken(BOLocationFetchCallback activity) {
        this.activity = activity;
    }
}
