/*
 * Fills the recommended-location strip from a JSON array response and marks the entry that matches
 * the fragment's selected location. An empty result or a failure hides both the label and the
 * list, and the loading view is hidden in every case.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.bean.BORecommendLocationInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

import org.json.JSONException;

class HomeRecommendLocationCallback implements HttpRequests.Callback {
    final HomeBOFragment fragment;

    HomeRecommendLocationCallback(HomeBOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String msg) {
        // On failure, the old entries are cleared as well as hidden.
        fragment.recommendLocations.clear();
        fragment.recommendLocationLabel.setVisibility(View.GONE);
        fragment.recommendLocationList.setVisibility(View.GONE);
        fragment.loadingView.hide();
    }

    @Override
    public void onSuccess(String res) throws JSONException {
        List<BORecommendLocationInfo> array = GsonHolder.getGson().fromJson(res, new RecommendLocationListTypeToken(this)
                .getType());
        if (ListUtils.isNotEmpty(array)) {
            // Entries are rebuilt so the flag argument reflects selectedLocation; for example, if
            // selectedLocation equals one entry's location, only that entry is built with true.
            fragment.recommendLocations.clear();
            for (BORecommendLocationInfo info : array) {
                fragment.recommendLocations.add(new BORecommendLocationInfo(info.location,
                        info.location.equals(fragment.selectedLocation), info.display_name));
            }
            fragment.recommendLocationLabel.setVisibility(View.VISIBLE);
            fragment.recommendLocationList.setVisibility(View.VISIBLE);
            fragment.recommendLocationAdapter.notifyDataSetChanged();
        } else {
            fragment.recommendLocationLabel.setVisibility(View.GONE);
            fragment.recommendLocationList.setVisibility(View.GONE);
        }
        fragment.loadingView.hide();
    }
}
