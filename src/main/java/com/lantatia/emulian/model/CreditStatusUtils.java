/*
 * Pairs each credit-order status code from CreOrderInfo with its label, and getStatusName finds
 * the label by scanning all the constants in declaration order.
 */
package com.lantatia.emulian.model;

import com.lantatia.emulian.bean.xmcredit.CreOrderInfo;

/**
 * 信用贷款订单状态：状态码（CreOrderInfo 中的常量）与显示名称
 */
public enum CreditStatusUtils {
    ALREADY_LOAN(CreOrderInfo.ALREADY_LOAN, "已放款"),
    ALREADY_OVERDUE(CreOrderInfo.ALREADY_OVERDUE, "已逾期"),
    ALREADY_PAYMENT(CreOrderInfo.ALREADY_PAYMENT, "已还款");

    private final String code;
    private final String label;

    CreditStatusUtils(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    /**
     * 未知的状态码返回空串
     */
    public static String getStatusName(String status) {
        for (CreditStatusUtils s : values()) {
            // Comparing code against status means a null status matches nothing and falls through
            // to the empty string.
            if (s.code.equals(status)) {
                return s.label;
            }
        }
        return "";
    }
}
