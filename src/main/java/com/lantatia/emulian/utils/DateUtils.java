/*
 * Converts between millisecond timestamps and text with SimpleDateFormat in the China locale and
 * the device's default time zone, and turns a count of seconds into countdown text.
 */
package com.lantatia.emulian.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化与倒计时文字。时间参数都是毫秒（服务端的秒数由调用方乘 1000）。
 */
public class DateUtils {

    /** 列表里显示时间的默认格式 */
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    /** 按 pattern 格式化，如 format(t, "yyyy.MM.dd") → "2019.05.01" */
    public static String format(long millis, String pattern) {
        // A new formatter is built on each call, so callers on different threads share no
        // formatter state.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** 按默认格式 yyyy-MM-dd HH:mm 格式化 */
    public static String format(long millis) {
        return format(millis, DEFAULT_PATTERN);
    }

    /** 当前时间按 pattern 格式化 */
    public static String formatNow(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    /**
     * 按 pattern 解析日期文字，得到毫秒；文字与格式不符时为 0
     */
    public static long parseDate(String text, String pattern) {
        try {
            // Text that only begins with a matching date still parses, since parse(String) reads
            // from the start and ignores what follows.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 倒计时文字：不足一小时为 mm:ss，否则 HH:mm:ss，如 59 → "00:59"，3661 → "01:01:01"。
     * 负数按 0 计。
     */
    public static String formatSeconds(long seconds) {
        if (seconds < 0) seconds = 0;
        long h = seconds / 3600;
        // For 7325: h = 2, 7325 % 3600 = 125 gives m = 2, s = 5, so "02:02:05"; %02d is a minimum
        // width, so 100 hours or more prints three digits.
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
