/*
 * Rechecks the whole form on every checkbox toggle and enables the OK button only while
 * isFormValid() returns true.
 */
package com.lantatia.emulian.activity.account;

import android.widget.CompoundButton;

class BindCardCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final BindCardCheckActivity activity;

    BindCardCheckChangeListener(BindCardCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 刷新确定按扭状态
        this.activity.okBtn.setEnabled(this.activity.isFormValid());
    }
}
