/*
 * Keeps the banner indicator on the selected page and restarts auto-scrolling whenever the pager
 * reports scroll movement.
 */
package com.lantatia.emulian.fragment;

import android.support.v4.view.ViewPager;

/**
 * ViewPager绑定的指示器监听
 */
class BannerPageChangeListener2 implements ViewPager.OnPageChangeListener {
    final AdvertisementBannerFragment fragment;

    BannerPageChangeListener2(AdvertisementBannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        fragment.restartAutoScroll();
    }

    /**
     * The page index is reduced modulo the indicator's dot count. For example, page 7 with 3 dots
     * marks dot 1.
     */
    @Override
    public void onPageSelected(int i) {
        // 更新指示器
        fragment.indicator.setCurrent(i % fragment.indicator.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // Do nothing
    }
}
