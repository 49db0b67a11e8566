package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.MyPurchaseProfferActivity;
import com.lantatia.emulian.bean.SPInfo;

/**
 * Opens the offers made on the item whose offer count was tapped.
 */
class OfferCountClickListener implements View.OnClickListener {
    final SupplyPurchaseAdapter adapter;
    final SPInfo info;

    OfferCountClickListener(SupplyPurchaseAdapter adapter, SPInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        MyPurchaseProfferActivity.start(adapter.context, info.itemid);
    }
}
