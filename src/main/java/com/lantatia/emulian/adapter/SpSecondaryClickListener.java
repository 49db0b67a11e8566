/*
 * Handles a click for one SPInfo by passing it to the owning SupplyPurchaseAdapter2's share
 * method.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.SPInfo;

class SpSecondaryClickListener implements View.OnClickListener {

    final SupplyPurchaseAdapter2 owner;
    final SPInfo spInfo;

    SpSecondaryClickListener(SupplyPurchaseAdapter2 ownder, SPInfo spInfo) {
        this.owner = ownder;
        this.spInfo = spInfo;
    }

    @Override
    public void onClick(View v) {
        owner.share(spInfo);
    }
}
