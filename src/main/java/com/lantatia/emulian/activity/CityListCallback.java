/*
 * Handles the city list response for CityListActivity. A non-empty result is sorted, saved to
 * AreaCache and shown through cityList and its adapter. An empty result shows the no-data view.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.AreaInfo;
import com.lantatia.emulian.core.AreaCache;
import com.lantatia.emulian.core.HttpRequests;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;

class CityListCallback implements HttpRequests.Callback {
    private final CityListActivity activity;

    CityListCallback(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String err) {
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String jsonStr) throws JSONException {
        Gson gson = new Gson();
        List<AreaInfo> areas = gson.fromJson(jsonStr, new AreaListTypeToken(this).getType());
        // Both null and an empty list count as no data, and cityList keeps its earlier contents in
        // that case.
        if (areas != null && areas.size() != 0) {
            // sortCities runs before the cache is saved and before cityList is replaced.
            activity.sortCities(areas);
            AreaCache.saveAreaList(activity.mContext, areas);

            // cityList is cleared and refilled in place rather than replaced, so anything holding
            // that reference, such as the adapter after CityListSearchWatcher passes it in, sees
            // the new cities.
            activity.cityList.clear();
            activity.cityList.addAll(areas);
            activity.cityAdapter.notifyDataSetChanged();

            activity.loadingView.hide();
        } else {
            activity.loadingView.noData();
        }
    }
}
