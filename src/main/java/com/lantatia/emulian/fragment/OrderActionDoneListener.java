/*
 * When an order action reports completion, asks the owner of the PurchaseOrderLoadCallback it
 * holds to reload its data through loadData.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.action.OnDoneListener;

class OrderActionDoneListener implements OnDoneListener {
    final PurchaseOrderLoadCallback fragment;

    OrderActionDoneListener(PurchaseOrderLoadCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDone() {
        fragment.owner.loadData();
    }
}
