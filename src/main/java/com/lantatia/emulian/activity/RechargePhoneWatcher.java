/*
 * A TextWatcher whose only working hook forwards each finished edit of the phone number to
 * RechargeActivity.updateSubmitState.
 */
package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Every change of the phone number rechecks whether submit may be enabled.
 */
class RechargePhoneWatcher implements TextWatcher {
    final RechargeActivity activity;

    RechargePhoneWatcher(RechargeActivity activity) {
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
        // Runs after the text is final, so the phone number and the amount are both checked
        // against current values.
        activity.updateSubmitState();
    }
}
