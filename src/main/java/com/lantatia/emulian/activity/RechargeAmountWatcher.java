/*
 * A TextWatcher whose only working hook forwards each finished edit of the recharge amount to
 * RechargeActivity.updateSubmitState.
 */
package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Every change of the amount rechecks whether submit may be enabled.
 */
class RechargeAmountWatcher implements TextWatcher {
    final RechargeActivity activity;

    RechargeAmountWatcher(RechargeActivity activity) {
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
        // afterTextChanged runs once the Editable holds the new text, so the check reads the final
        // amount.
        activity.updateSubmitState();
    }
}
