/*
 * Retry click listener that calls loadPurchase on the purchase-match activity to repeat the
 * purchase request.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class PurchaseMatchNewRetryListener implements View.OnClickListener {

	final PurchaseMatchNewActivity activity;

	PurchaseMatchNewRetryListener(PurchaseMatchNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadPurchase();
	}
}
