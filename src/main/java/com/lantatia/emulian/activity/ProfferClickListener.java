/*
 * On any click, calls MyPurchaseProfferActivity.loadProffers to load the proffer list; the clicked
 * view is not read.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class ProfferClickListener implements View.OnClickListener {
  final MyPurchaseProfferActivity activity;

  ProfferClickListener(MyPurchaseProfferActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.loadProffers();
  }
}
