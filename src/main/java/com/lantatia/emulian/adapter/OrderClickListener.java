/*
 * Holds the adapter and one order, both fixed at construction.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.WOrder;

/**
 * Passes the bound after-sales order to operateListener's onCancel when clicked.
 */
class OrderClickListener implements View.OnClickListener {
	final AfterSalesOrderAdapter adapter;
	final WOrder order;

	OrderClickListener(AfterSalesOrderAdapter adapter, WOrder order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View view) {
		// operateListener is read at click time, so one set after the row was bound still gets the
		// call; with none set the click is ignored.
		if (adapter.operateListener != null) {
			adapter.operateListener.onCancel(order);
		}
	}
}
