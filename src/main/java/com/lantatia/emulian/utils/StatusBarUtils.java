/*
 * Helpers that make an Activity's status bar transparent with content drawn beneath it, choose
 * dark or light icons, set the bar colour, and pad a title view by the status bar height. Each one
 * returns without doing anything below API 21, and the icon choice only takes effect from API 23.
 */
package com.lantatia.emulian.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：内容画到状态栏下面，状态栏透明，标题栏自己留出状态栏的高度。
 * 5.0 以下不处理；亮色模式（深色图标）需要 6.0 以上。
 */
public class StatusBarUtils {

    /**
     * 设置状态栏模式并使其透明。light 为 true 时用深色图标（配白色标题栏），
     * false 时用白色图标（配深色或透明的头部）。
     */
    public static void applyStatusBarMode(boolean light, Activity activity) {
        // Transparency is applied first, so the layout flags are in place before the light flag is
        // added or removed.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        makeStatusBarTransparent(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Starts from the current flags so the layout flags just set are kept; only the light
            // bit changes.
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * 状态栏透明，内容延伸到状态栏下面
     */
    public static void makeStatusBarTransparent(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        // The window only draws the status bar colour when translucent status is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lays content out under the status bar; LAYOUT_STABLE keeps the insets
        // fixed when system bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * 给画在状态栏下面的标题栏加上（padding 为 true）或去掉状态栏高度的顶部留白
     */
    public static void setViewPaddingForStatusBar(View view, Context context, boolean padding) {
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        // Only the top padding changes; left, right and bottom are kept.
        int top = padding ? getStatusBarHeight(context) : 0;
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int getStatusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimension; if the resource is not found the
        // height is 0 and no padding is added.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
