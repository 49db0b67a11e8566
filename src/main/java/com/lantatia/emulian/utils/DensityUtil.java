/*
 * Converts between dp and pixels with the display density, adding 0.5 before the int cast to
 * round.
 */
package com.lantatia.emulian.utils;

import android.content.Context;

/**
 * dp 与 px 换算，四舍五入到整数像素
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return dpToPx(dp, context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp, float density) {
        // At density 2.75, 10 dp gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
