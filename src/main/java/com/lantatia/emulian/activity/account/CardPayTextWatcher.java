package com.lantatia.emulian.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * OK is enabled only while an SMS code (non-blank after trimming) has been typed.
 */
class CardPayTextWatcher implements TextWatcher {
    final CardPayActivity activity;

    CardPayTextWatcher(CardPayActivity activity) {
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
        activity.okBtn.setEnabled(!s.toString().trim().isEmpty());
    }
}
