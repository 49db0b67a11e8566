/*
 * Receives the password entered in PayPasswordFragment and sends it, encoded by EncodeUtils with
 * UTF-8, together with the order id to the balance or credit pay request. It keeps the activity,
 * pay type, order id and dialog so that BalancePayCallback and CreditPayCallback can reach them.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.api.XmCreditApi;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.PayPasswordFragment;
import com.lantatia.emulian.utils.EncodeUtils;

class PayPasswordListener implements PayPasswordFragment.PasswordInputListener {
    final CashierActivity activity;
    final String payType;
    final int orderId;
    final PayPasswordFragment dialog;

    PayPasswordListener(CashierActivity activity, String payType, int orderId, PayPasswordFragment dialog) {
        this.activity = activity;
        this.payType = payType;
        this.orderId = orderId;
        this.dialog = dialog;
    }

    @Override
    public void onPasswordComplete(String password) {
        // Only balance and credit are handled; any other pay type sends nothing.
        switch (payType) {
            case "balance": //余额支付
                WalletApi.verifyPayword(activity, MainApplication.getCurrentUser().userid, EncodeUtils.encode(password, "UTF-8"),
                        orderId, new BalancePayCallback(this));
                break;
            case "credit":
                XmCreditApi.requestXmCreditPay(activity, MainApplication.getCurrentUser().userid, EncodeUtils.encode(password, "UTF-8"),
                        orderId, new CreditPayCallback(this));
                break;
        }
    }
}
