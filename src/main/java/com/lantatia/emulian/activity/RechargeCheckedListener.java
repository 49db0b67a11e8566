/*
 * Any check change makes the recharge screen recompute whether submit is allowed. The isChecked
 * value itself is not used.
 */
package com.lantatia.emulian.activity;

import android.widget.CompoundButton;

class RechargeCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final RechargeActivity activity;

  RechargeCheckedListener(RechargeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    this.activity.updateSubmitState();
  }
}
