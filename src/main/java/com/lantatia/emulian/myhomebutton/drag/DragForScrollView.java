/*
 * Decides per gesture whether the scroll view takes over. The down point is saved. Later moves are
 * intercepted only when their vertical distance beats both the system touch slop and the sideways
 * distance.
 */
package com.lantatia.emulian.myhomebutton.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 菜单编辑页的 ScrollView：只有明显的竖向滑动才由它滚动，其它手势（长按拖动菜单、点击）留给里面的格子
 */
public class DragForScrollView extends ScrollView {

    private final int touchSlop;
    private float downX, downY;

    public DragForScrollView(Context context) {
        this(context, null);
    }

    public DragForScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The down event still reaches super, so ScrollView sets up its own tracking, but
                // false leaves the gesture with the child for now.
                super.onInterceptTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the down point, so with a slop of 8, a move of dx
                // 20, dy 10 stays with the child, while dx 3, dy 12 goes on to super.
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Sideways or tiny moves stay with the child.
                if (dy <= touchSlop || dy < dx) return false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
