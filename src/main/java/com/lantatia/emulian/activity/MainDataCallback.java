/*
 * Parses the slide list returned to MainActivity with the shared Gson instance and passes a
 * non-empty list to showSlides.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.SlideInfo;

import java.util.List;

import org.json.JSONException;

class MainDataCallback implements com.lantatia.emulian.core.HttpRequests.Callback {
    final MainActivity activity;

    MainDataCallback(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onFail(String failMsg) {
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        List<SlideInfo> list = com.lantatia.emulian.utils.GsonHolder.getGson().fromJson(response, (new SlideInfoListToken(this)).getType());
        // A failure, a null result or an empty list all leave the current slides as they are.
        if (list != null && list.size() > 0) {
            activity.showSlides(list);
            return;
        }
    }
}
