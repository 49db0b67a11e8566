package com.lantatia.emulian.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each edit of the SMS code rechecks the form, so the OK button follows isFormValid.
 */
class BindCardCheckTextWatcher implements TextWatcher {
    final BindCardCheckActivity activity;

    BindCardCheckTextWatcher(BindCardCheckActivity activity) {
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
        activity.okBtn.setEnabled(activity.isFormValid());
    }
}
