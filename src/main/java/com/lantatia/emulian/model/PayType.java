/*
 * Each constant pairs a payment_settle code with its label; getName scans them, so getName(1)
 * returns 全款 and getName(2) returns the empty string.
 */
package com.lantatia.emulian.model;

/**
 * 结算付款类型（order.payment_settle）：0 定金，1 全款
 */
public enum PayType {
    PAY_EARNEST(0, "定金"),
    PAY_ALL(1, "全款");

    private final int code;
    private final String label;

    PayType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * 未知的值返回空串
     */
    public static String getName(int code) {
        for (PayType type : values()) {
            if (type.code == code) {
                return type.label;
            }
        }
        return "";
    }
}
