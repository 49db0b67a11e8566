/*
 * Handles the refund-reason list response by parsing the JSON array with Gson into the activity's
 * reasons field; a failed request is ignored and leaves reasons unchanged.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class ApplyRefundListCallback implements HttpRequests.Callback {

	final ApplyRefundActivity activity;

	ApplyRefundListCallback(ApplyRefundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) throws JSONException {
		activity.reasons = GsonHolder.getGson().fromJson(data, new ApplyRefundReasonListType(this).getType());
	}

	@Override
	public void onFail(String message) {

	}

}
