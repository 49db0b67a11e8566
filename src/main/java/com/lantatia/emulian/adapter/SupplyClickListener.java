/*
 * Sends a tap on an entry to a screen chosen by list type. A supply list opens order submission
 * with the whole entry; any other list opens the offer screen with only the entry's itemid.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.OfferActivity;
import com.lantatia.emulian.activity.OrderCommitActivity;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.model.TradeType;

/**
 * 供应信息跳转下单，其他跳转报价
 */

class SupplyClickListener implements View.OnClickListener {
    final SupplyPurchaseAdapter2 adapter;
    final SPInfo info;

    SupplyClickListener(SupplyPurchaseAdapter2 adapter, SPInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listType == TradeType.SUPPLY){
            OrderCommitActivity.start(adapter.context, info);
        } else {
            OfferActivity.start(adapter.context, info.itemid);
        }
    }
}
