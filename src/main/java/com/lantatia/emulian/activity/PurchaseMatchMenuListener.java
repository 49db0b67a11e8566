/*
 * Click listener that passes a fixed MenuItem to the activity's onOptionsItemSelected, so clicking
 * a view does the same as choosing that menu entry.
 */
package com.lantatia.emulian.activity;

import android.view.MenuItem;
import android.view.View;

class PurchaseMatchMenuListener implements View.OnClickListener {
    final PurchaseMatchActivity activity;
    final MenuItem menuItem;

    PurchaseMatchMenuListener(PurchaseMatchActivity purchaseMatchActivity, MenuItem menuItem) {
        this.activity = purchaseMatchActivity;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        activity.onOptionsItemSelected(menuItem);
    }
}
