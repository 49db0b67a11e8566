/*
 * Throttles taps and builds a progress dialog with a message. isFastClick keeps one static
 * timestamp shared by all its callers, so an accepted click anywhere blocks clicks everywhere for
 * 500 ms.
 */
package com.lantatia.emulian.utils;

import android.app.Activity;
import android.os.SystemClock;

import com.lantatia.emulian.view.CustomProgressDialog;

/**
 * 防重复点击与简单的点击相关对话框
 */
public class ClickUtils {

    /** 两次有效点击的最小间隔（毫秒） */
    private static final long MIN_INTERVAL = 500;

    /** 上一次有效点击的时间，0 表示还没有点击过 */
    private static long lastClickTime;

    /**
     * 距上一次有效点击不到 500 毫秒时返回 true，调用方应忽略这次点击；
     * 否则记下这次点击并返回 false。
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Rejected clicks leave lastClickTime unchanged: taps at 1000, 1300 and 1600 ms give
        // false, true, false.
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 带提示文字的进度对话框（未显示）
     */
    public static CustomProgressDialog createProgressDialog(Activity activity, String message) {
        CustomProgressDialog dialog = CustomProgressDialog.createDialog(activity);
        dialog.setMessage(message);
        return dialog;
    }
}
