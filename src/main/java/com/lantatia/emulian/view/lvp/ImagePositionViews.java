/*
 * Shows one page indicator per image as a centered row of dots. initViews rebuilds the dots for a
 * count, and setCurrent moves the highlight, with current tracking the highlighted child.
 * Subclasses change the look only through dotWidth and dotDrawable, which are used for every dot
 * that is styled.
 */
package com.lantatia.emulian.view.lvp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播图下方的页码圆点，当前页的圆点高亮
 */
public class ImagePositionViews extends LinearLayout {

    private int count;
    private int current;

    public ImagePositionViews(Context context) {
        this(context, null);
    }

    public ImagePositionViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 按图片数量重建圆点，第一个圆点为当前页
     */
    public void initViews(int count) {
        this.count = count;
        this.current = 0;
        removeAllViews();
        // Each dot has 3dp on both sides, so neighbouring dots are 6dp apart.
        int margin = dp(3);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(dotWidth(), dp(6));
            params.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(params);
            dot.setBackground(dotDrawable(i == current));
            addView(dot);
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * 高亮第 position 个圆点
     */
    public void setCurrent(int position) {
        // Out-of-range positions are ignored, including every call made before initViews or when
        // there are no dots.
        if (position < 0 || position >= getChildCount()) return;
        // Only the old and the new dot are restyled.
        getChildAt(current).setBackground(dotDrawable(false));
        getChildAt(position).setBackground(dotDrawable(true));
        current = position;
    }

    protected int dotWidth() {
        return dp(6);
    }

    protected Drawable dotDrawable(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // The selected dot is opaque white; the others use half alpha.
        drawable.setColor(selected ? 0xFFFFFFFF : 0x80FFFFFF);
        return drawable;
    }

    protected int dp(float dp) {
        // Rounds to the nearest pixel: 6dp at density 2.75 is 16.5, plus 0.5, giving 17.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
