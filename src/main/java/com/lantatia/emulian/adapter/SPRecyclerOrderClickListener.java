/*
 * Opens the order flow for one SPInfo, choosing the screen from the adapter's trade type at click
 * time. SUPPLY starts OrderCommitActivity with the whole item; any other type starts OfferActivity
 * with only its itemid.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.OfferActivity;
import com.lantatia.emulian.activity.OrderCommitActivity;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.model.TradeType;

class SPRecyclerOrderClickListener implements View.OnClickListener {
    final SPInfo info;
    final SPRecyclerAdapter adapter;

    SPRecyclerOrderClickListener(SPRecyclerAdapter adapter, SPInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (adapter.tradeType == TradeType.SUPPLY) {
            OrderCommitActivity.start(adapter.context, info);
        } else {
            OfferActivity.start(adapter.context, info.itemid);
        }
    }
}
