/*
 * Creates the dialog shape shared by the bottom sheets in this package: full screen width, content
 * height, pinned to the bottom edge.
 */
package com.lantatia.emulian.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baas.tbk884.R;

/**
 * 从底部弹出、占满屏宽的对话框，供本包的各个底部框共用。
 */
final class SheetDialogs {

    /**
     * Holds only a static factory and is never instantiated.
     */
    private SheetDialogs() {
    }

    /**
     * The decor padding is removed so the content reaches the screen edges. A touch outside
     * closes the dialog.
     */
    static Dialog create(Context context, View content) {
        Dialog dialog = new Dialog(context, R.style.BottomSheetDialogStyle);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The attributes are changed and then set back, so the window applies the new size.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        return dialog;
    }
}
