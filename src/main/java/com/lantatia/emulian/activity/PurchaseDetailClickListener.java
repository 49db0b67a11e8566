/*
 * A click calls PurchaseDetailActivity.loadData; the clicked view is not read.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class PurchaseDetailClickListener implements View.OnClickListener {
  final PurchaseDetailActivity activity;

  PurchaseDetailClickListener(PurchaseDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.loadData();
  }
}
