/*
 * Switches the password field between plain and masked text as the toggle changes. It then places
 * the cursor after the last character.
 */
package com.lantatia.emulian.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 切换密码明文显示监听器
 */
class RegisterPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    RegisterPasswordVisibilityListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // For an 8-character password the cursor moves to position 8; an empty field is left as it
        // is.
        if (!activity.passwordEdit.getText().toString().isEmpty()) {
            activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().length());
        }
    }
}
