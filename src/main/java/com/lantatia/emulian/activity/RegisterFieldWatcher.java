/*
 * Shared text watcher for the register fields. After each edit it re-checks form validity, using
 * the focused view to tell which field changed.
 */
package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baas.tbk884.R;

/**
 * 注册输入框文本更新监听器，根据当前获得焦点的输入框更新注册按钮和获取验证码按钮是否可用
 */
class RegisterFieldWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterFieldWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // With no focused view the edited field is unknown, so nothing is updated.
        View v = activity.getCurrentFocus();
        if (v == null) {
            return;
        }

        // Phone and image code edits update both the register button and the SMS button. Code and
        // password edits update only the register button. Any other focused view is ignored.
        switch (v.getId()) {
            case R.id.phone_et:
                activity.registerButton.setEnabled(activity.isRegisterFormValid());
                activity.codeButton.setSmsEnable(activity.isSmsFormValid());
                break;
            case R.id.image_et:
                activity.registerButton.setEnabled(activity.isRegisterFormValid());
                activity.codeButton.setSmsEnable(activity.isSmsFormValid());
                break;
            case R.id.code_et:
                activity.registerButton.setEnabled(activity.isRegisterFormValid());
                break;
            case R.id.password_et:
                activity.registerButton.setEnabled(activity.isRegisterFormValid());
                break;
        }
    }
}
