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

    /**
     * No-op for now; View.OnScrollChangeListener itself requires API level 23.
     */
    @Override
    public void onScrollChange(View view, int i, int i1, int i2, int i3) {
        // 暂不做任何处理
    }
}
