package com.lantatia.emulian.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shared by the five text fields of the bind form: next is enabled only while the form is valid.
 */
class BindCardTextWatcher implements TextWatcher {
    final BindCardActivity activity;

    BindCardTextWatcher(BindCardActivity activity) {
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
        activity.nextBtn.setEnabled(activity.isFormValid());
    }
}
