package com.lantatia.emulian.adapter;

import android.view.View;
import android.widget.CheckBox;

/**
 * Reports a tapped check box of the cart with the box's new state. Action 1 is a seller row, whose
 * goods follow it; action 2 is a single goods row.
 */
class PurchaseOrderCheckListener implements View.OnClickListener {
    final PurchaseOrderAdapter adapter;
    final int position;
    final int action;

    PurchaseOrderCheckListener(PurchaseOrderAdapter adapter, int position, int action) {
        this.adapter = adapter;
        this.position = position;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (adapter.checkListener != null) {
            adapter.checkListener.onParentInfoPage(adapter.orders, position, ((CheckBox) v).isChecked(), action);
        }
    }
}
