/*
 * Measures itself with an AT_MOST height so large that the GridView lays out every row at full
 * height. Touch handling can also be switched off.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 不滚动的 GridView：高度撑开到全部行，用在 ScrollView 或列表的行里面。
 * setClickAble(false) 后不接收触摸，点击交给所在的行。
 */
public class NoScrollGridView extends GridView {

    private boolean clickAble = true;

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With clickAble false, interception returns true so the grid's cells get no touches.
        // onTouchEvent then returns false, so the event goes back to the parent.
        return !clickAble || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return clickAble && super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits, and the size must fit the remaining 30.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
