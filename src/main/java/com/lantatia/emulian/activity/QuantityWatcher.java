package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A changed quantity rechecks the chosen coupon, refreshes the total and enables submit only when
 * an address, a quantity above 0 and a pay type are set.
 */
class QuantityWatcher implements TextWatcher {
    final OrderConfirmActivity activity;

    QuantityWatcher(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.checkCouponAmount();
        activity.refreshTotal();
        activity.submitBtn.setEnabled(activity.canSubmit());
    }
}
