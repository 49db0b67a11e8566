package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baas.tbk884.R;

/**
 * Shared TextWatcher for ResetPasswordActivity's fields that checks the form again after every
 * edit, dispatching on the view that currently has focus rather than on the edited Editable. Each
 * listed field refreshes updateButton from isUpdateFormValid, and phone_et and image_et also
 * toggle the SMS code button through isImageCodeFormValid. Nothing happens when no view has focus
 * or when the focused view has some other id, and the before and on change hooks are empty.
 */
class ResetPasswordTextWatcher implements TextWatcher {

    final ResetPasswordActivity activity;

    ResetPasswordTextWatcher(ResetPasswordActivity activity) {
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
        View v = activity.getCurrentFocus();
        if (v == null) return;
        switch (v.getId()) {
            case R.id.phone_et:
                activity.updateButton.setEnabled(activity.isUpdateFormValid());
                activity.codeButton.setSmsEnable(activity.isImageCodeFormValid());
                break;
            case R.id.code_et:
                activity.updateButton.setEnabled(activity.isUpdateFormValid());
                break;
            case R.id.password_et:
                activity.updateButton.setEnabled(activity.isUpdateFormValid());
                break;
            case R.id.image_et:
                activity.updateButton.setEnabled(activity.isUpdateFormValid());
                activity.codeButton.setSmsEnable(activity.isImageCodeFormValid());
                break;
        }
    }
}
