/*
 * Receives a location list for BOInfoPublishAndEditActivity and stores it in
 * activity.locationList. It then opens the picker sheet for the given type and name. Both outcomes
 * end the waiting indicator.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class BOLocationFetchCallback implements HttpRequests.Callback {
    final BOInfoPublishAndEditActivity activity;
    final String type, name;

    BOLocationFetchCallback(BOInfoPublishAndEditActivity activity, String type, String name) {
        this.activity = activity;
        this.type = type;
        this.name = name;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
        activity.stopWaiting();
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        // The raw List cast stores the parsed List<BOLocationInfo> in locationList.
        // BOLocationPickListener later casts each element back to BOLocationInfo.
        activity.locationList = (List) GsonHolder.getGson().fromJson(json, new BOLocationListToken(this).getType());
        activity.showLocationSheet(type, name);
        activity.stopWaiting();
    }
}
