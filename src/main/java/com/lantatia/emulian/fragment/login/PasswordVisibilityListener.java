/*
 * Switches LoginPasswordFragment's password field between plain and masked text as its visibility
 * checkbox changes.
 */
package com.lantatia.emulian.fragment.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final LoginPasswordFragment fragment;

    PasswordVisibilityListener(LoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // When checked, HideReturnsTransformationMethod shows the text; when unchecked,
        // PasswordTransformationMethod masks it again.
        if (flag)
            fragment.passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        else
            fragment.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // After the swap the cursor is placed after the last character so typing continues at the
        // end; an empty field is skipped.
        if (!fragment.passwordEditText.getText().toString().isEmpty())
            fragment.passwordEditText.setSelection(fragment.passwordEditText.getText().toString().length());
    }
}
