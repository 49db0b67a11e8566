/*
 * Makes the edit image cell three quarters as tall as it is wide, through the ratio the base
 * onMeasure applies to an exact width: 400 px wide gives 300 px tall.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商家主页、证件照片用的图片格子，宽高比 3:4（高:宽）
 */
public class EditImageViewForHomePage extends EditImageView {

    public EditImageViewForHomePage(Context context) {
        super(context);
    }

    public EditImageViewForHomePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditImageViewForHomePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float getHeightRatio() {
        return 0.75f;
    }
}
