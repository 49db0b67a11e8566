/*
 * Passes a tap on an after-sales row's operate button to the adapter's OperateListener along with
 * that row's order. When no listener is set, the tap is ignored.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.WOrder;

class OperateClickListener implements View.OnClickListener {
    final AfterSalesOrderAdapter adapter;
    final WOrder order;

    OperateClickListener(AfterSalesOrderAdapter adapter, WOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        if (adapter.operateListener != null) {
            adapter.operateListener.onOperate(order);
        }
    }
}
