package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.SlideInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Popup banner of the day: the slides are shown in the banner dialog.
 */
class BannerCallback implements HttpRequests.Callback {
    final MainActivity activity;

    BannerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        SlideInfo[] slides = GsonHolder.getGson().fromJson(result, SlideInfo[].class);
        // No dialog when there is no slide.
        if (slides != null && slides.length > 0) {
            List<Object> banners = new ArrayList<Object>(Arrays.asList(slides));
            activity.showBannerDialog(banners);
        }
    }
}
