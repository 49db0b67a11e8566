/*
 * Shows as a drop-down and, on Android 7.0 (API 24) and up, first fits the window's height between
 * the anchor and the bottom of the screen.
 */
package com.lantatia.emulian.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 筛选下拉窗口。从 Android 7.0 起，高度为 MATCH_PARENT 的 PopupWindow 用 showAsDropDown 弹出时会
 * 盖住整个屏幕；这里把高度改为锚点下沿到屏幕底部，让锚点和它上面的标题栏仍然可见。
 */
public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Screen height minus the anchor's bottom edge on screen: an anchor ending at 400 px
            // on a 1920 px screen gives 1520 px.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
