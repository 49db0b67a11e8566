package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.AdvertisementInfo2;

import java.util.List;

/**
 * Fixes the generic argument to List<AdvertisementInfo2>; the constructor only stores the
 * callback.
 */
class AdvertisementListType extends d.c.a.c.a_2<List<AdvertisementInfo2>> {
    final SourceDetailCallback owner;

    AdvertisementListType(SourceDetailCallback sourceDetailCallback) {
        this.owner = sourceDetailCallback;
    }
}
