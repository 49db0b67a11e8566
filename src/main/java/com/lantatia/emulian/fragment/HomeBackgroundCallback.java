/*
 * Loads the home fragment's background image from the URL in the reply, and hides the loading view
 * whether the request succeeds or fails.
 */
package com.lantatia.emulian.fragment;

import android.text.TextUtils;

import com.lantatia.emulian.bean.BackgroundInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.DrawableLoader;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class HomeBackgroundCallback implements HttpRequests.Callback {
    final HomeBOFragment fragment;

    HomeBackgroundCallback(HomeBOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String message) {
        fragment.loadingView.hide();
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        BackgroundInfo info = GsonHolder.getGson().fromJson(content, BackgroundInfo.class);
        // A null reply or an empty thumb leaves the current background as it is; only a non-empty
        // thumb starts a DrawableLoader for backgroundView.
        if (info != null && !TextUtils.isEmpty(info.thumb)) {
            (new DrawableLoader(fragment.backgroundView)).execute(info.thumb);
        }
        fragment.loadingView.hide();
    }
}
