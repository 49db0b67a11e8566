package com.lantatia.emulian.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * Checked shows the new password as typed, unchecked masks it. The cursor stays at the end.
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ResetPasswordActivity activity;

    PasswordVisibilityListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked)
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        else
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
    }
}
