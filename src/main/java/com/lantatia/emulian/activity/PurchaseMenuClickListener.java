/*
 * Routes a click on a custom menu view to onOptionsItemSelected with the MenuItem captured at
 * construction, so the click acts like selecting that item.
 */
package com.lantatia.emulian.activity;

import android.view.MenuItem;
import android.view.View;

class PurchaseMenuClickListener implements View.OnClickListener {
  final PurchaseDetailActivity activity;
  final MenuItem item;


  PurchaseMenuClickListener(PurchaseDetailActivity activity, MenuItem item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    activity.onOptionsItemSelected(item);
  }
}
