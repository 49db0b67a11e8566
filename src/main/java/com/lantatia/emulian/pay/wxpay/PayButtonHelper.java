/*
 * Turns a view's clickable state off and on through setEnabled; a null view throws.
 */
package com.lantatia.emulian.pay.wxpay;

import android.view.View;

/**
 * 支付按钮的可点状态
 */
public class PayButtonHelper {

    public static void disable(View button) {
        button.setEnabled(false);
    }

    public static void enable(View button) {
        button.setEnabled(true);
    }
}
