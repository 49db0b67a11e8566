/*
 * Opens the source detail screen for a purchase order's goods, taking the purchase order adapter's
 * context and the catId and wgoodsId of the parent info given at construction.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.SourceDetailActivity;
import com.lantatia.emulian.bean.PurchaseOrderParentInfo;

class PurchaseOrderDetailClickListener implements View.OnClickListener {
	final PurchaseOrderAdapter adapter;
	final PurchaseOrderParentInfo parentInfo;

	PurchaseOrderDetailClickListener(PurchaseOrderAdapter adapter,
			PurchaseOrderParentInfo parentInfo) {
		this.adapter = adapter;
		this.parentInfo = parentInfo;
	}

	@Override
	public void onClick(View view) {
		SourceDetailActivity.start(adapter.context, parentInfo.catId,
				parentInfo.wgoodsId);
	}
}
