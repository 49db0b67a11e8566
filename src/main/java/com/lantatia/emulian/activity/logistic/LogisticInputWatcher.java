package com.lantatia.emulian.activity.logistic;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables submit and toggles the error hint on every edit. Upper-casing first lets lower-case
 * letters pass, e.g. "abcd1234567" enables submit.
 */
class LogisticInputWatcher implements TextWatcher {

    private final LogisticPayActivity activity;

    LogisticInputWatcher(LogisticPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString().toUpperCase();
        // Complete input: 4 letters followed by 7 digits, or 8 digits
        activity.submitButton.setEnabled(input.matches("^[A-Z]{4}\\d{7}|\\d{8}$"));
        // Hide the error hint while the input is still a valid prefix
        activity.inputErrorView.setVisibility(input.matches("^[A-Z]{4}\\d{0,7}|[A-Z]{0,4}|\\d{0,8}$") ? View.GONE : View.VISIBLE);
        activity.updateSubmitState();
    }
}
