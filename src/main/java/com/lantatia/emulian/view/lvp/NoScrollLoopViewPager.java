/*
 * A LoopViewPager whose swiping can be switched off through setNoScroll.
 */
package com.lantatia.emulian.view.lvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关闭手势滑动的循环 ViewPager（只有一张图时关闭）
 */
public class NoScrollLoopViewPager extends LoopViewPager {

    private boolean noScroll = false;

    public NoScrollLoopViewPager(Context context) {
        super(context);
    }

    public NoScrollLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off, the pager neither intercepts nor handles touches, so they stay with
        // its children, and setCurrentItem can still change pages.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
