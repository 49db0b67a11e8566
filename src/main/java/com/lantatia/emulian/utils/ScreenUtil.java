/*
 * Takes a snapshot of the display's density and its width in dp when getInstance is called; each
 * call builds a new object.
 */
package com.lantatia.emulian.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕参数：密度与以 dp 计的屏幕宽度
 */
public class ScreenUtil {

    /** 每 dp 的像素数 */
    public final float density;
    /** 屏幕宽度（dp） */
    public final float widthDip;

    private ScreenUtil(DisplayMetrics metrics) {
        density = metrics.density;
        // Example: 1080 pixels at density 3.0 give 360 dp.
        widthDip = metrics.widthPixels / metrics.density;
    }

    public static ScreenUtil getInstance(Context context) {
        return new ScreenUtil(context.getResources().getDisplayMetrics());
    }
}
