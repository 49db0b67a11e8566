/*
 * Validation and formatting helpers for user-entered strings: phone, email and nickname checks,
 * regex extraction, phone masking, and a video file check on URLs.
 */
package com.lantatia.emulian.utils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串判断与格式化
 */
public class StringUtils {

    /** 大陆手机号：1 开头，第二位 3–9，共 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Email form: word characters, dots, plus or minus signs, then an @, then a domain with at
     * least one dot-separated part after the first.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** 昵称：2 到 20 个汉字、字母、数字、下划线或减号 */
    private static final Pattern NICKNAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_-]{2,20}$");
    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".mov", ".avi", ".flv", ".mkv", ".wmv", ".rmvb"};

    /** null、空串或只有空白 */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isMobile(String s) {
        // The mobile and email checks trim surrounding spaces before matching.
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isNickname(String s) {
        // Not trimmed, so a leading or trailing space makes the nickname invalid.
        return s != null && NICKNAME.matcher(s).matches();
    }

    /**
     * 文本中所有匹配 regex 的片段，按出现顺序；没有匹配时为空列表
     */
    public static ArrayList<String> findMatches(String text, String regex) {
        ArrayList<String> matches = new ArrayList<>();
        if (text == null) return matches;
        // regex is compiled on every call; an invalid pattern throws PatternSyntaxException.
        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find()) {
            matches.add(m.group());
        }
        return matches;
    }

    /**
     * 11 位手机号隐去中间四位，如 13812345678 → 138****5678；其他文本原样返回
     */
    public static String formatPhone(String phone) {
        // Only the length is checked, so any 11-character string is masked; null and other lengths
        // are returned unchanged.
        if (phone == null || phone.length() != 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 地址（去掉 ? 后的参数）以常见视频扩展名结尾
     */
    public static boolean isVideoUrl(String url) {
        if (isEmpty(url)) return false;
        // Lowercasing first makes the suffix check case-insensitive, and the query is cut
        // afterwards; for example, a/B.MP4?x=1 becomes a/b.mp4 and matches.
        String path = url.toLowerCase(Locale.US);
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        for (String suffix : VIDEO_SUFFIXES) {
            if (path.endsWith(suffix)) return true;
        }
        return false;
    }
}
