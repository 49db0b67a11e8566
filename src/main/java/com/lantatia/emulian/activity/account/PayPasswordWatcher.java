package com.lantatia.emulian.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shared by the code, password and image code fields: next is enabled only while isInputValid
 * holds.
 */
class PayPasswordWatcher implements TextWatcher {
    final PayPasswordActivity activity;

    PayPasswordWatcher(PayPasswordActivity activity) {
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
        activity.nextButton.setEnabled(activity.isInputValid());
    }
}
