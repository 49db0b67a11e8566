/*
 * Loads merchant detail into the activity. On success it parses the JSON into merchantInfo, fills
 * the views and then requests the business list. On failure it toasts the message and shows the
 * network-error state.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class BOMerchantInfoCallback implements HttpRequests.Callback {

	final BOMerchantInfoActivity activity;

	BOMerchantInfoCallback(BOMerchantInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(String message) {
		activity.toast(message);
		activity.loadingView.netErr();
	}

	@Override
	public void onSuccess(String data) throws JSONException {
		activity.merchantInfo = GsonHolder.getGson().fromJson(data, new BOMerchantDetailType(this).getType());
		activity.fillInfo();
		activity.loadBusinessList();
	}

}
