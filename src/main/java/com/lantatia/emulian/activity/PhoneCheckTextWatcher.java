/*
 * Updates the phone-binding form as the user types, according to which field has focus. Typing in
 * the code field refreshes the bind button. Typing in the mobile field refreshes the bind button
 * and also whether the SMS button is enabled.
 */
package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baas.tbk884.R;

class PhoneCheckTextWatcher implements TextWatcher {
  final PhoneCheckActivity activity;

  PhoneCheckTextWatcher(PhoneCheckActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    View currentFocus = this.activity.getCurrentFocus();
    // When no view has focus, nothing is updated.
    if (currentFocus != null) {
      int focusId = currentFocus.getId();
      if (focusId != R.id.code_et) {
        if (focusId == R.id.mobile_et) {
          this.activity.bindingBtn.setEnabled(this.activity.isFormComplete());
          this.activity.smsCodeView.setSmsEnable(this.activity.isMobileValid());
        }
      } else {
        this.activity.bindingBtn.setEnabled(this.activity.isFormComplete());
      }
    }

  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
  }
}
