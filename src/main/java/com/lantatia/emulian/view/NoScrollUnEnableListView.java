/*
 * A full-height list that takes every touch away from its rows and then declines it, so taps fall
 * through to the containing view.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 只作展示的不滚动列表：自己和各行都不接收触摸，点击交给所在的行
 */
public class NoScrollUnEnableListView extends NoScrollListView {

    public NoScrollUnEnableListView(Context context) {
        super(context);
    }

    public NoScrollUnEnableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event keeps the rows from seeing any touch.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unhandled, so it passes to the parent.
        return false;
    }
}
