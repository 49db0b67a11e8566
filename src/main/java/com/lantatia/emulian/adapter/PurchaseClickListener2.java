/*
 * Opens whatever screen ActionRouter chooses for the clicked purchase entry, using the context of
 * the PurchaseAdapter that built the row.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.bean.PurchaseInfo;

/**
 * 采购信息中列表项的点击事件
 */
class PurchaseClickListener2 implements View.OnClickListener {
    private final PurchaseAdapter owner;
    private final PurchaseInfo purchase;

    PurchaseClickListener2(PurchaseAdapter adapter, PurchaseInfo purchase) {
        owner = adapter;
        this.purchase = purchase;
    }

    @Override
    public void onClick(View v) {
        ActionRouter.routeAction(owner.context, purchase);
    }
}
