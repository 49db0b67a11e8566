/*
 * Click handler on the purchase list that requests the data again with requestData(true).
 */
package com.lantatia.emulian.activity;

import android.view.View;

class PurchaseListLoadClickListener implements View.OnClickListener {
  final PurchaseListActivity activity;

  PurchaseListLoadClickListener(PurchaseListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.requestData(true);
  }
}
