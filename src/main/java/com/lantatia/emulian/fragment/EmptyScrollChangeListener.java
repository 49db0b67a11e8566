/*
 * Scroll listener for AdvertisementBannerFragment that ignores every scroll change.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

/**
 * 用于banner的滚动监听
 */
 class EmptyScrollChangeListener implements View.OnScrollChangeListener {
    final AdvertisementBannerFragment fragment;

    EmptyScrollChangeListener(AdvertisementBannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 暂不做任何处理
    }
}
