/*
 * Forwards an order click, with the adapter's parent list and the clicked position, to
 * requestSellerOrder on the owner of the PurchaseOrderLoadCallback it was created with.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.adapter.PurchaseOrderAdapter;
import com.lantatia.emulian.bean.PurchaseOrderParentInfo;

import java.util.List;

/**
 * 订单项点击回调
 */
class OrderItemClickListener implements PurchaseOrderAdapter.OrderClickCallback {
    final PurchaseOrderLoadCallback holder;

    OrderItemClickListener(PurchaseOrderLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onOrderClick(List<PurchaseOrderParentInfo> parentInfoList, int position) {
        holder.owner.requestSellerOrder(parentInfoList, position);
    }
}
