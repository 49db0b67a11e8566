/*
 * Label lookup by switch; codes other than 0 and 1 give the empty string, not null.
 */
package com.lantatia.emulian.model;

/**
 * 发布时的支付方式（order.payment_publish）：0 线上支付，1 线下支付
 */
public class PayWay {

    public static String getName(int code) {
        switch (code) {
            case 0:
                return "线上支付";
            case 1:
                return "线下支付";
            default:
                return "";
        }
    }
}
