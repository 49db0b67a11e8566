package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.HomePageBackgroundInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

/**
 * Backgrounds a home page can use: they go into the banner, then the shop info is loaded, whose
 * saved background is matched against this list.
 */
class HomePageEditCallback implements HttpRequests.Callback {
    final MyHomePageEditActivity activity;

    HomePageEditCallback(MyHomePageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.loadingView.netErr();
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        HomePageBackgroundInfo[] backgrounds = GsonHolder.getGson().fromJson(result, HomePageBackgroundInfo[].class);
        List<Object> list = new ArrayList<>();
        if (backgrounds != null) {
            list.addAll(Arrays.asList(backgrounds));
        }
        activity.bgInfos = list;
        activity.bannerFragment.setData(activity.bgInfos);
        activity.updateSequence();
    }
}
