/*
 * Hides the soft keyboard through InputMethodManager, using the window token of a given field or
 * of the activity's focused view.
 */
package com.lantatia.emulian.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyboardUtils {

    /** 收起输入框弹出的软键盘 */
    public static void hideKeyboard(EditText editText) {
        hide(editText.getContext(), editText);
    }

    /** 收起当前焦点所在输入框的软键盘 */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view supplies the activity window's token instead.
        hide(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    private static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hides the keyboard whether it was shown explicitly or implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
