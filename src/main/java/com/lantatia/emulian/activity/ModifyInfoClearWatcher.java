/*
 * Shows the modify-info clear icon while the text has content and hides it when the text is empty.
 * All three TextWatcher hooks run the same length check.
 */
package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ModifyInfoClearWatcher implements TextWatcher {
  final ModifyInfoActivity activity;

  ModifyInfoClearWatcher(ModifyInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    byte visibility;
    // 0 is View.VISIBLE and 8 is View.GONE. For example, typing one character gives length 1,
    // which shows the icon.
    if (editable.length() > 0) {
      visibility = 0;
    } else {
      visibility = 8;
    }

    this.activity.clearIcon.setVisibility(visibility);
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    byte visibility;
    // Here text is the content before the change, so deleting the last character still shows the
    // icon until afterTextChanged hides it.
    if (text.length() > 0) {
      visibility = 0;
    } else {
      visibility = 8;
    }

    this.activity.clearIcon.setVisibility(visibility);
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    byte visibility;
    if (text.length() > 0) {
      visibility = 0;
    } else {
      visibility = 8;
    }

    this.activity.clearIcon.setVisibility(visibility);
  }
}
