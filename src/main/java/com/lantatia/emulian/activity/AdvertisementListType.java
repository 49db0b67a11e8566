package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.AdvertisementInfo;

import java.util.List;

/**
 * Fixes the generic argument to List<AdvertisementInfo>; the constructor only stores the
 * callback.
 */
class AdvertisementListType extends com.google.gson.reflect.TypeToken<List<AdvertisementInfo>> {
    final SourceDetailCallback owner;

    AdvertisementListType(SourceDetailCallback sourceDetailCallback) {
        this.owner = sourceDetailCallback;
    }
}
