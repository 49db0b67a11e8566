/*
 * Handles a click for one SPInfo by passing it to the owning SupplyPurchaseAdapter2's toggleFocus
 * method.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.SPInfo;

class SpItemClickListener implements View.OnClickListener {

    final SupplyPurchaseAdapter2 owner;
    final SPInfo spInfo;

    SpItemClickListener(SupplyPurchaseAdapter2 owner, SPInfo spInfo) {
        this.owner = owner;
        this.spInfo = spInfo;
    }

    @Override
    public void onClick(View v) {

        owner.toggleFocus(spInfo);
    }
}
