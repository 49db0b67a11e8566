/*
 * Parses a BackgroundInfo from the response and, when it has a non-empty thumb URL, starts a
 * DrawableLoader that loads that image into the home fragment's menu layout; a null result, an
 * empty thumb or a failed request leaves the background untouched.
 */
package com.lantatia.emulian.fragment;

import android.text.TextUtils;

import com.lantatia.emulian.bean.BackgroundInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.DrawableLoader;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class BackgroundThumbCallback implements HttpRequests.Callback {
    final HomeFragment homeFragment;

    BackgroundThumbCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        BackgroundInfo backgroundInfo = GsonHolder.getGson().fromJson(content, BackgroundInfo.class);
        // Gson returns null for an empty body, hence the null check.
        if (backgroundInfo != null
                && !TextUtils.isEmpty(backgroundInfo.thumb)) {
            // 加载背景图片
            DrawableLoader drawableLoader = new DrawableLoader(homeFragment.menuLayout);
            drawableLoader.execute(backgroundInfo.thumb);
        }
    }

    @Override
    public void onFail(String content) {

    }
}
