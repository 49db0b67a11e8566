/*
 * Handles the home slide request. The refresh indicator is completed on success and failure alike,
 * and on success the response is parsed into slides and handed to the banner.
 */
package com.lantatia.emulian.fragment;

import java.util.List;

import org.json.JSONException;

import com.lantatia.emulian.bean.SlideInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.google.gson.Gson;

class HomeSlideCallback implements HttpRequests.Callback {

    final HomeFragment fragment;

    HomeSlideCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String msg) {
        fragment.refreshLayout.onRefreshComplete();
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        fragment.refreshLayout.onRefreshComplete();
        Gson gson = GsonHolder.getGson();
        List<SlideInfo> slideInfos = gson.fromJson(response, new SlideListTypeToken2(this).getType());
        // An empty list or a missing bannerFragment leaves the banner's current slides in place.
        if (slideInfos.size() > 0 && fragment.bannerFragment != null)
            fragment.bannerFragment.setData((List) slideInfos);
    }
}
