/*
 * Forwards messages to android.util.Log at debug, info or error level, with a fixed default tag
 * for the one-argument forms.
 */
package com.lantatia.emulian.utils;

import android.util.Log;

/**
 * 日志输出。d 为调试级，log 为信息级，e 为错误级；不带 tag 的方法使用默认 tag。
 * 内容可以为 null（例如异常没有 message），此时输出 "null"。
 */
public class LogUtils {

    private static final String TAG = "emulian";

    public static void d(String tag, String msg) {
        // String.valueOf is needed because Log throws on a null message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
