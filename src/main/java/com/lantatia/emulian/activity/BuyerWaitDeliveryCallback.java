/*
 * Parses the order response for the buyer wait-delivery screen into orderInfo and then loads
 * certificate images. A failed request shows a toast and a network error.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.WOrderInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class BuyerWaitDeliveryCallback implements HttpRequests.Callback {

	final BuyerwaitDeliveryOrderInfoActivity activity;

	BuyerWaitDeliveryCallback(BuyerwaitDeliveryOrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(String message) {
		activity.toast(message);
		activity.loadingView.netErr();
	}

	@Override
	public void onSuccess(String data) throws JSONException {
		activity.orderInfo = GsonHolder.getGson().fromJson(data, WOrderInfo.class);
		// A body that parses to null, such as an empty response, is shown as a network error
		// instead of continuing.
		if (activity.orderInfo != null) {
			activity.loadCertImages();
		} else {
			activity.loadingView.netErr();
		}
	}
}
