/*
 * Closes the swipe layout of a purchase order row when clicked.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

class PurchaseOrderCloseListener implements View.OnClickListener {
    final PurchaseOrderAdapter adapter;
    final PurchaseOrderAdapter.PurchaseOrderPopup holder;

    PurchaseOrderCloseListener(PurchaseOrderAdapter adapter,
                               PurchaseOrderAdapter.PurchaseOrderPopup holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The close happens only while the adapter has a listener set; the listener itself is not
        // called.
        if (adapter.listener != null) {
            holder.swipeLayout.close();
        }
    }
}
