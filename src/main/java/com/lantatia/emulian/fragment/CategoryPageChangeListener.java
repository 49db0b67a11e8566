/*
 * Copies the name of the category page the user lands on into HomeBOFragment.selectedCategoryName,
 * so the field follows swipes as well as tab taps.
 */
package com.lantatia.emulian.fragment;

import android.support.v4.view.ViewPager;

/**
 * 页面滑动监听
 */
class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeBOFragment fragment;

    CategoryPageChangeListener(HomeBOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // do nothing
    }

    @Override
    public void onPageSelected(int i) {
        fragment.selectedCategoryName = fragment.categoryList.get(i).name;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // do nothing
    }
}
