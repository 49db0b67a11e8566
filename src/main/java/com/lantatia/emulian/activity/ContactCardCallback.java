/*
 * Parses the background-image list for the business-card editor and passes it to the banner
 * fragment. Shop info is loaded only after that, so it depends on this request succeeding. A
 * failure shows a network error and the message.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class ContactCardCallback implements HttpRequests.Callback {

	final MyBusinessCardEditActivity activity;

	ContactCardCallback(MyBusinessCardEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(String message) {
		activity.loadingView.netErr();
		activity.toast(message);
	}

	@Override
	public void onSuccess(String data) throws JSONException {
		activity.backgroundList = GsonHolder.getGson().fromJson(data, new HomePageBackgroundTypeToken(this).getType());
		activity.bannerFragment.setData(activity.backgroundList);
		activity.loadShopInfo();// 成功再加载店铺名称
	}

}
