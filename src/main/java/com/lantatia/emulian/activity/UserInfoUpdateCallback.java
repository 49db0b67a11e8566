/*
 * Callback for updating one user field: both outcomes close the waiting dialog. On success the
 * response is parsed with Gson into a User that becomes the current user, and then the field name
 * decides what extra UI update follows.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.model.GenderFormatter;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;

import org.json.JSONException;

class UserInfoUpdateCallback implements HttpRequests.Callback {
	final UserInfoActivity activity;
	final String fieldName;
	final String fieldValue;

	UserInfoUpdateCallback(UserInfoActivity activity, String fieldName,
			String fieldValue) {
		this.activity = activity;
		this.fieldName = fieldName;
		this.fieldValue = fieldValue;
	}

	@Override
	public void onFail(String message) {
		activity.stopWaiting();
		activity.toast(message);
	}

	@Override
	public void onSuccess(String response) throws JSONException {
		activity.stopWaiting();
		User user = new com.google.gson.Gson().fromJson(response, User.class);
		MainApplication.setCurrentUser(user);
		// Only "thumb" and "gender" get extra UI work; any other field only replaces the stored
		// user.
		switch (fieldName) {
		case "thumb":
			activity.toast("头像上传成功");
			// After the toast, message 102 goes to the activity's handler.
			activity.mHandler.sendEmptyMessage(102);
			break;
		case "gender":
			// fieldValue must be a whole number string, since it goes through Integer.parseInt
			// before formatting.
			activity.genderTv.setText(GenderFormatter.format(Integer.parseInt(fieldValue)));
			break;
		}
	}
}
