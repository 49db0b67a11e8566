/*
 * Hashes text to an MD5 hex string. Each byte is masked with 0xff and formatted with %02x, so 0x0a
 * becomes "0a", never a sign-extended value. A null text or an unknown charset name is caught and
 * yields null.
 */
package com.lantatia.emulian.pay.wxpay;

import java.security.MessageDigest;

public class Md5Utils {

    /**
     * 按指定字符集取字节后做 MD5，返回 32 位小写十六进制；出错时返回 null
     */
    public static String md5(String text, String charsetName) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(charsetName));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
