/*
 * Click handler on the purchase list that reloads the categories through loadCategories, not the
 * list data.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class PurchaseListRefreshClickListener implements View.OnClickListener {
  final PurchaseListActivity activity;

  PurchaseListRefreshClickListener(PurchaseListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.loadCategories();
  }
}
