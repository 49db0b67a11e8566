/*
 * Applies a chosen sort order. The order is stored on the activity before the popup closes and the
 * label updates, so refreshList sees the new order.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.SortOrderInfo;
import com.lantatia.emulian.view.MarketOrderListView;

/**
 * 购买列表排序选择监听器，选择后刷新列表
 */
class PurchaseSortSelectListener implements MarketOrderListView.OnSelectListener {
    final PurchaseListActivity activity;

    PurchaseSortSelectListener(PurchaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(SortOrderInfo order) {
        activity.selectedOrder = order;
        activity.dismissPopup();
        activity.updateOrderText(order);
        activity.refreshList();
    }
}
