package com.lantatia.emulian.fragment.publish;

import java.util.List;

import d.c.a.c.a_2;

/**
 * 货源单位结构体
 * 
 */
class SourceUnitListTypeToken extends a_2<List<String>> {
    final SourceUnitListCallback owner;

    SourceUnitListTypeToken(SourceUnitListCallback owner) {
        // An instance's getType() is what SourceUnitListCallback passes to parse the unit list.
        this.owner = owner;
    }
}
