/*
 * Forwards a click on a view to PurchaseMatchNewActivity.onOptionsItemSelected with the stored
 * MenuItem, so the click has the same effect as selecting that menu item.
 */
package com.lantatia.emulian.activity;

import android.view.MenuItem;
import android.view.View;

class PurchaseMatchMenuClickListener implements View.OnClickListener {
    final PurchaseMatchNewActivity activity;
    final MenuItem item;

    PurchaseMatchMenuClickListener(PurchaseMatchNewActivity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.onOptionsItemSelected(item);
    }
}
