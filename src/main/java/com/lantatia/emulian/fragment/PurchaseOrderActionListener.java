/*
 * Receives the order list and position picked in an order action and passes them to
 * showCountDialog on the owner of its PurchaseOrderLoadCallback.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.action.ParentInfoListCallback;
import com.lantatia.emulian.bean.PurchaseOrderParentInfo;

import java.util.List;

class PurchaseOrderActionListener implements ParentInfoListCallback {
    final PurchaseOrderLoadCallback holder;

    PurchaseOrderActionListener(PurchaseOrderLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onParentInfoList(List<PurchaseOrderParentInfo> parentInfoList, int position) {
        holder.owner.showCountDialog(parentInfoList, position);
    }
}
