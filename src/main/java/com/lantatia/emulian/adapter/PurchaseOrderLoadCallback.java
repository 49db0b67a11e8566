/*
 * Reports a finished purchase order request to the adapter's operationListener.
 */
package com.lantatia.emulian.adapter;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class PurchaseOrderLoadCallback implements HttpRequests.Callback {
	final PurchaseOrderAdapter adapter;

	PurchaseOrderLoadCallback(PurchaseOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(String response) throws JSONException {
		// The response body is ignored, and operationListener must be set because it is used
		// without a null check; failures reach onFail, which does nothing, so onDone is not
		// called.
		adapter.operationListener.onDone();
	}

	@Override
	public void onFail(String message) {
	}
}
