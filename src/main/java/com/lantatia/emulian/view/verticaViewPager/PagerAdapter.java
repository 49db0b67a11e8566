package com.lantatia.emulian.view.verticaViewPager;

/**
 * 竖向翻页用的 PagerAdapter，页面的创建、销毁和计数与 ViewPager 的 PagerAdapter 相同
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
