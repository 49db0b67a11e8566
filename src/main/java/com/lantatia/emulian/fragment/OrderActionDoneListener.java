package com.lantatia.emulian.fragment;

import com.lantatia.emulian.action.Completable;

class OrderActionDoneListener implements Completable {
    final PurchaseOrderLoadCallback fragment;

    OrderActionDoneListener(PurchaseOrderLoadCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDone() {
        fragment.owner.reloadOrders();
    }
}
