/*
 * Holds the payment_status codes 1 to 3, read through getCode, with no lookup from a code back to
 * a constant.
 */
package com.lantatia.emulian.model;

/**
 * 订单付款状态（order.payment_status）
 */
public enum PaymentStatus {
    PAID_EARNEST(1), // 已付定金
    PAID_LAST(2),    // 已付尾款
    PAID_ALL(3);     // 已付全款

    private final int code;

    PaymentStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
