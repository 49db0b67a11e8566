/*
 * Thin static wrappers that read and write string, boolean and int values in one private
 * SharedPreferences file named by PREFS_NAME. Each call looks the file up again through the given
 * context.
 */
package com.lantatia.emulian.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写应用的 SharedPreferences（文件 emulian_prefs）
 */
public class PrefsUtils {

    private static final String PREFS_NAME = "emulian_prefs";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
