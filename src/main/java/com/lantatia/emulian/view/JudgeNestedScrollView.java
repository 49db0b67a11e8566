/*
 * Filters which gestures the scroll view takes from its children: none while needScroll is false,
 * and otherwise only gestures that have moved at least as far vertically as horizontally from the
 * touch-down point.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页的 NestedScrollView：先判断手势方向，横向滑动留给里面可横滑的 View（轮播图、分类条），只拦截竖向滑动
 */
public class JudgeNestedScrollView extends NestedScrollView {

    private float downX, downY;
    /**
     * False while the home page's category bar floats under the title: the lists inside scroll
     * then, and this view moves only through their nested scrolling.
     */
    private boolean needScroll = true;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!needScroll) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point stays the reference for every later move of the same gesture.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The total distance from the down point decides: dx 30 and dy 10 leave the
                // gesture with the child, and a tie goes to the scroll view's own check.
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
