/*
 * Click listener for PurchaseOrdersFragment whose onClick does nothing.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

/**
 * 点击listener，但并不处理任何事情
 */
class EmptyClickListener implements View.OnClickListener {

    final PurchaseOrdersFragment owner;

    EmptyClickListener(PurchaseOrdersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

    }
}
