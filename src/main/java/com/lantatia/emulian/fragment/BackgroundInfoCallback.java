/*
 * Fetches MeBOFragment's background image. A non-empty thumb in the parsed BackgroundInfo is
 * loaded asynchronously into backgroundView. The loading view is hidden whether the request
 * succeeds or fails.
 */
package com.lantatia.emulian.fragment;

import android.text.TextUtils;

import com.lantatia.emulian.bean.BackgroundInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.DrawableLoader;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

/**
 * 背景信息请求回调
 */
class BackgroundInfoCallback implements HttpRequests.Callback {
    final MeBOFragment owner;

    BackgroundInfoCallback(MeBOFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        BackgroundInfo info = GsonHolder.getGson().fromJson(response, BackgroundInfo.class);
        // With a null info or an empty thumb, no image load starts and the current background
        // stays.
        if (info != null && !TextUtils.isEmpty(info.thumb)) {
            // 异步设置图片
            DrawableLoader loader = new DrawableLoader(owner.backgroundView);
            loader.execute(info.thumb);
        }
        owner.loadingView.hide();
    }

    @Override
    public void onFail(String msg) {
        // 隐藏loading view
        owner.loadingView.hide();
    }
}
