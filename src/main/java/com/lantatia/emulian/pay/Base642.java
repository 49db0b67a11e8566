/*
 * Decoding with DEFAULT accepts input with or without line breaks, so wrapped and unwrapped text
 * both read back.
 */
package com.lantatia.emulian.pay;

import android.util.Base64;

/**
 * 签名用的 Base64 编解码，编码结果不换行
 */
public class Base642 {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
