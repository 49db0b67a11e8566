/*
 * Keeps the banner's position indicator in step with the looping pager and restarts auto-scroll on
 * every scroll callback.
 */
package com.lantatia.emulian.fragment;

import android.support.v4.view.ViewPager;

/**
 * 轮播页切换时更新指示器并重置自动轮播
 */
class BannerPageListener implements ViewPager.OnPageChangeListener {
    final BannerFragment banner;
    BannerPageListener(BannerFragment f) {
        banner=f;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 滚动时重置自动轮播的计时
        banner.resetAutoScroll();
    }

    @Override
    public void onPageSelected(int position) {
        // banner中总的图片数量
        int count = banner.indicator.getCount();
        // Loop positions map onto dots by modulo; for example, a count of 3 and position 7 give
        // dot 1. The count must be above zero.
        banner.indicator.setCurrent(position % count);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
