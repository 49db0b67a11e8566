/*
 * Handles the purchase-match submit response. Both paths stop the waiting indicator, and success
 * also posts PurchaseSucEvent so subscribers can react.
 */
package com.lantatia.emulian.activity;

import android.text.TextUtils;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.PurchaseSucEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class PurchaseMatchSubmitCallback implements HttpRequests.Callback {

	final PurchaseMatchActivity activity;

	PurchaseMatchSubmitCallback(PurchaseMatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(String message) {
		activity.stopWaiting();
		activity.toast(message);
	}

	@Override
	public void onSuccess(String data) throws JSONException {
		activity.stopWaiting();
		// Only a body equal to "true", ignoring case, counts as success. An empty body or any
		// other text, such as "false", shows the failure string.
		if (TextUtils.isEmpty(data) || !data.equalsIgnoreCase("true")) {
			activity.toast(activity.mContext.getString(R.string.order_dialog_failure));
		} else {
			activity.toast(activity.mContext.getString(R.string.order_dialog_success));
			EventBus.getDefault().post(new PurchaseSucEvent());
		}
	}

}
