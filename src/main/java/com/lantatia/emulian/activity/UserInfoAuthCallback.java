/*
 * Loads the user's authentication records and sets three status icons on the user-info screen, for
 * real-name, company and corporate-account approval. The loading view is hidden on both success
 * and failure. On failure the icons keep whatever they showed before.
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class UserInfoAuthCallback implements HttpRequests.Callback {

	final UserInfoActivity activity;

	UserInfoAuthCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(String message) {
		activity.loadingView.hide();
	}

	@Override
	public void onSuccess(String data) throws JSONException {
		activity.loadingView.hide();
		// Each icon chooses its true or false drawable by passing a type key and authInfos to
		// BaseAuthInfo.isAuthApproved.
		activity.authInfos = GsonHolder.getGson().fromJson(data, new BaseAuthListType(this).getType());
		// 是否实名
		activity.authNameIv.setImageResource(BaseAuthInfo.isAuthApproved("truename", activity.authInfos) ? R.drawable.icon_set_truename_true
				: R.drawable.icon_set_truename_false);
		// 是否绑定公司
		activity.authCompanyIv.setImageResource(BaseAuthInfo.isAuthApproved("company", activity.authInfos) ? R.drawable.icon_set_company_true
				: R.drawable.icon_set_company_false);
		// 是否绑定对公
		activity.authVbankIv.setImageResource(BaseAuthInfo.isAuthApproved("corAccount", activity.authInfos) ? R.drawable.icon_set_vbank_true
				: R.drawable.icon_set_vbank_false);
	}

}
