/*
 * Watches the refund amount field of ApplyRefundActivity. While the user types, it caps the amount
 * at the order's deposit, and after each change it cuts the text to two decimal places with a
 * toast. Both steps skip empty text and text that starts with '.', so a lone "." is never parsed
 * as a number.
 */
package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lantatia.emulian.utils.MoneyUtils;

class RefundAmountWatcher implements TextWatcher {
    final ApplyRefundActivity activity;

    RefundAmountWatcher(ApplyRefundActivity act) {
        activity = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(activity.amountEt.getText().toString().trim()) ||
                ".".equals(activity.amountEt.getText().toString().trim().substring(0, 1))) {
            return;
        }

        // the refund may not exceed the deposit
        double inputNum = Double.parseDouble(activity.amountEt.getText().toString().trim());
        // The deposit is formatted by MoneyUtils and then parsed, so the comparison uses the same
        // value that is written back.
        double max = Double.parseDouble(MoneyUtils.format(activity.order.deposit));
        if (inputNum > max) {
            // setText starts this watcher again, and the capped value is no longer above max, so
            // the second pass changes nothing.
            activity.amountEt.setText(MoneyUtils.format(activity.order.deposit));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // onTextChanged may have set the capped amount, which replaces the Editable passed here
        s = activity.amountEt.getText();
        if (TextUtils.isEmpty(activity.amountEt.getText().toString().trim())) {
            return;
        }


        if (".".equals(activity.amountEt.getText().toString().trim().substring(0, 1))) {
            return;
        }

        if (activity.amountEt.getText().toString().trim().contains(".")) {
            int posDot = s.toString().indexOf('.');
            // Counts the digits after the dot: for "12.345", posDot is 2 and 6 - 2 - 1 = 3, which
            // is more than 2, so the text becomes "12.34".
            if (s.length() - posDot - 1 > 2) {
                activity.toast("您只能输入两位小数的金额");
                activity.amountEt.setText(s.subSequence(0, posDot + 3));
            }
        }
    }
}
