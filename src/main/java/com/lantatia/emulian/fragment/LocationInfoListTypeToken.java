/*
 * Captures the generic type List<BOLocationInfo> for Gson parsing and keeps a reference to the
 * callback that creates it.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOLocationInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LocationInfoListTypeToken extends TypeToken<List<BOLocationInfo>> {
    final HomeBOFirstListCallback owner;

    LocationInfoListTypeToken(HomeBOFirstListCallback owner) {
        this.owner = owner;
    }
}
