/*
 * Re-checks LoginPasswordFragment's input after each edit and enables its login button only when
 * the mobile and password pass isLoginInputValid.
 */
package com.lantatia.emulian.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baas.tbk884.R;

class PasswordLoginTextWatcher implements TextWatcher {

    final LoginPasswordFragment fragment;

    PasswordLoginTextWatcher(LoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields share this watcher, so the focused view tells which one changed. With a null
        // focus or any other focused view, the button stays as it is.
        View view = fragment.getActivity().getCurrentFocus();
        if (view == null)
            return;
        switch (view.getId()) {
            case R.id.mobile_et:
                fragment.loginButton.setEnabled(fragment.isLoginInputValid());
                break;

            case R.id.password_et:
                fragment.loginButton.setEnabled(fragment.isLoginInputValid());
                break;
                
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int i1, int i2) {
    }
}
