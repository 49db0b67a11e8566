/*
 * Lets a DrawerLayout hold two drawers on the same edge by measuring the children itself, and
 * reports once all drawers are closed. The listener added in the constructor runs on every drawer
 * close but calls DrawerCloseListener only when isAnyDrawerOpen finds none still open, so closing
 * the inner drawer and then the outer one gives a single callback.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * 同一侧可以放两个抽屉的 DrawerLayout（例如先选省、再从同一侧滑出选市）。
 * 所有抽屉都关上后回调 DrawerCloseListener。
 */
public class DoubleSameSideChildDrawerLayout extends DrawerLayout {

    /**
     * Space always left uncovered beside a drawer, as in DrawerLayout.
     */
    private static final int MIN_DRAWER_MARGIN_DP = 64;

    private DrawerCloseListener drawerCloseListener;

    public DoubleSameSideChildDrawerLayout(Context context) {
        this(context, null);
    }

    public DoubleSameSideChildDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleSameSideChildDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                if (drawerCloseListener != null && !isAnyDrawerOpen()) {
                    drawerCloseListener.drawerClose();
                }
            }
        });
    }

    public void setDrawerCloseListener(DrawerCloseListener listener) {
        this.drawerCloseListener = listener;
    }

    private boolean isAnyDrawerOpen() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children with no gravity are taken as the content view; every other child counts as
            // a drawer.
            if (((LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY && isDrawerOpen(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * DrawerLayout refuses two drawers on one edge while measuring, so the children are measured
     * here the same way without that check: the content fills the layout, each drawer gets its
     * own width and leaves the minimum margin free.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode of each spec is ignored and its size is taken as the layout's own size.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
        // Rounded dp to px: at density 3, 64 × 3 + 0.5 = 192.5, cast to 192 px.
        int minDrawerMargin = (int) (MIN_DRAWER_MARGIN_DP * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.gravity == Gravity.NO_GRAVITY) {
                // The content is measured exactly to the layout size less its margins.
                child.measure(
                        MeasureSpec.makeMeasureSpec(widthSize - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(heightSize - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY));
            } else {
                // The margin is passed as padding, so a MATCH_PARENT drawer on a 1080 px wide
                // screen at density 3 gets at most 1080 − 192 = 888 px less its side margins; two
                // drawers on one edge are measured the same way.
                child.measure(
                        getChildMeasureSpec(widthMeasureSpec, minDrawerMargin + lp.leftMargin + lp.rightMargin, lp.width),
                        getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height));
            }
        }
    }

    public interface DrawerCloseListener {
        void drawerClose();
    }
}
