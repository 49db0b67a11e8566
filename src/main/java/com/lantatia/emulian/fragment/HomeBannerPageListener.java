package com.lantatia.emulian.fragment;

import android.support.v4.view.ViewPager;

/**
 * Moves the home banner's indicator to the page shown. This banner does not scroll by itself, so
 * there is no timer to reset.
 */
class HomeBannerPageListener implements ViewPager.OnPageChangeListener {
    final BannerHomePageFragment fragment;

    HomeBannerPageListener(BannerHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The looping pager's position is mapped onto the dots, e.g. 7 with 3 images selects dot 1.
     */
    @Override
    public void onPageSelected(int position) {
        int count = fragment.indicator.getCount();
        if (count > 0) {
            fragment.indicator.setCurrent(position % count);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
