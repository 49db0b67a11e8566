/*
 * TypeToken subclass that fixes the List<ServiceStationInfo> type at runtime so Gson parses the
 * station list reply into ServiceStationInfo objects.
 */
package com.lantatia.emulian.activity.agency;

import com.lantatia.emulian.bean.ServiceStationInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class StationListTypeToken extends TypeToken<List<ServiceStationInfo>> {
    final StationListCallback outer;

    StationListTypeToken(StationListCallback outer) {
        this.outer = outer;
    }
}
