/*
 * Recomputes whether the register button is enabled on every agreement toggle, using the
 * whole-form check rather than the new checked value.
 */
package com.lantatia.emulian.activity;

import android.widget.CompoundButton;

/**
 * 勾选状态变化时更新注册按钮是否可用
 */
class RegisterAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    RegisterAgreementCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        activity.registerButton.setEnabled(activity.isRegisterFormValid());
    }
}
