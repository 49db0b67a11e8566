/*
 * Draws the banner indicator as short rounded bars instead of dots by overriding the two styling
 * hooks.
 */
package com.lantatia.emulian.view.lvp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * 货源详情轮播图的页码指示，用短横条代替圆点
 */
public class ImagePositionViewsForSourceBanner extends ImagePositionViews {

    public ImagePositionViewsForSourceBanner(Context context) {
        super(context);
    }

    public ImagePositionViewsForSourceBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int dotWidth() {
        // Bars are 14dp wide, while the height stays at the base 6dp.
        return dp(14);
    }

    @Override
    protected Drawable dotDrawable(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        // A 3dp radius is half of the 6dp height, so each bar has fully rounded ends.
        drawable.setCornerRadius(dp(3));
        drawable.setColor(selected ? 0xFFFFFFFF : 0x80FFFFFF);
        return drawable;
    }
}
