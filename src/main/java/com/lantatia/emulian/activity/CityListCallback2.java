/*
 * Loads hot cities for CityListActivity. The response is parsed into AreaInfo objects that replace
 * hotCityList, and the adapter is then refreshed. A failed request is silently ignored.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;

import java.util.List;

import org.json.JSONException;

class CityListCallback2 implements HttpRequests.Callback {
    final CityListActivity activity;

    CityListCallback2(CityListActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String result) throws JSONException {
        List list = (List)(new com.google.gson.Gson()).fromJson(result, (new CityListAreaToken(this)).getType());
        // A null or empty response leaves the cities already shown in place instead of clearing
        // them.
        if (list != null && list.size() != 0) {
            this.activity.hotCityList.clear();
            this.activity.hotCityList.addAll(list);
            this.activity.hotCityAdapter.notifyDataSetChanged();
        }

    }

    public void onFail(String errMsg) {
    }
}
