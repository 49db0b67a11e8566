package com.lantatia.emulian.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes text in the given charset: the hashsign, and the passwords the app sends.
 */
public class EncodeUtils {

    public static String encode(String text, String charset) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, charset);
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
