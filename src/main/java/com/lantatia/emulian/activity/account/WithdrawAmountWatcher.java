package com.lantatia.emulian.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each edit of the amount rechecks the form: confirm is enabled only for a positive amount with a
 * pay way selected.
 */
class WithdrawAmountWatcher implements TextWatcher {
    final WithdrawActivity activity;

    WithdrawAmountWatcher(WithdrawActivity activity) {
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
        activity.sureBtn.setEnabled(activity.isInputValid());
    }
}
