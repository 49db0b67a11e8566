/*
 * Keeps the login and SMS buttons of LoginMessageFragment in step with its three input fields by
 * re-running the fragment's validity checks after each edit.
 */
package com.lantatia.emulian.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baas.tbk884.R;

class MessageLoginTextWatcher implements TextWatcher {

    final LoginMessageFragment fragment;

    MessageLoginTextWatcher(LoginMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // All three fields share this watcher and the Editable does not say which one changed, so
        // the focused view's id is used; with no focus nothing is updated.
        View view = fragment.getActivity().getCurrentFocus();
        if (view == null)
            return;
        switch (view.getId()) {
            // The mobile feeds both checks, so both buttons are recomputed.
            case R.id.mobile_et:
                fragment.loginButton.setEnabled(fragment.isLoginInputValid());
                fragment.smsCodeView.setSmsEnable(fragment.isSmsInputValid());
                break;

            // The SMS code only affects login, so the SMS button is left alone.
            case R.id.code_et:
                fragment.loginButton.setEnabled(fragment.isLoginInputValid());
                break;

            case R.id.image_et:
                fragment.smsCodeView.setSmsEnable(fragment.isSmsInputValid());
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
