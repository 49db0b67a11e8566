/*
 * Fetches a background image for MainActivity. The JSON is parsed into BackgroundInfo, and when it
 * carries a thumb URL a DrawableLoader is started to load it into the tab host.
 */
package com.lantatia.emulian.activity;

import android.text.TextUtils;

import com.lantatia.emulian.bean.BackgroundInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.DrawableLoader;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class MainBackgroundCallback implements HttpRequests.Callback {
    private final MainActivity activity;

    MainBackgroundCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String err) {

    }

    @Override
    public void onSuccess(String jsonStr) throws JSONException {
        BackgroundInfo backgroundInfo = GsonHolder.getGson().fromJson(jsonStr, BackgroundInfo.class);
        // A null parse and an empty thumb both skip loading.
        if (backgroundInfo != null && !TextUtils.isEmpty(backgroundInfo.thumb)) {
            DrawableLoader loader = new DrawableLoader(activity.tabHost);
            loader.execute(backgroundInfo.thumb);
        }
    }
}
