package com.lantatia.emulian.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 下拉弹出的菜单窗口，用 PopupWindowBuilder 建：
 * new CustomPopWindow.PopupWindowBuilder(context).setView(view).create().showAsDropDown(anchor)。
 * 窗口和内容一样大，点窗口外或返回键关闭。
 */
public class CustomPopWindow {

    private final PopupWindow popupWindow;

    private CustomPopWindow(View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is needed for touches outside the window to close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Returns this window, so the builder chain can end here.
     */
    public CustomPopWindow showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private View contentView;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(contentView);
        }
    }
}
