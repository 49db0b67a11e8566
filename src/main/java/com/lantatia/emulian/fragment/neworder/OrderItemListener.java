/*
 * Bridges OrderAdapter row actions to NewOrderListFragment. Confirm and cancel both open the order
 * detail screen with the row position and order number. Delete and call both ask for confirmation
 * through the fragment's dialog, each with its own tip text, and pass the position as the dialog's
 * status argument.
 */
package com.lantatia.emulian.fragment.neworder;

import com.lantatia.emulian.activity.OrderDetailNewActivity;
import com.lantatia.emulian.adapter.OrderAdapter;

class OrderItemListener implements OrderAdapter.OrderActionListener {
    final NewOrderListFragment fragment;

    OrderItemListener(NewOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String orderNo, int position) {
        OrderDetailNewActivity.start(fragment.context, position, orderNo);
    }

    @Override
    public void onCancel(String orderNo, int position) {
        OrderDetailNewActivity.start(fragment.context, position, orderNo);
    }

    @Override
    public void onDelete(String orderNo, int position) {
        fragment.showConfirmDialog("即将取消当前订单", position, orderNo);
    }

    @Override
    public void onCall(String orderNo, int position) {

        fragment.showConfirmDialog("即将删除当前订单", position, orderNo);
    }
}
