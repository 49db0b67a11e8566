/*
 * Unfollow-request callback for the detail screen. Success sets info.is_focus to 0 and invalidates
 * the options menu so it is rebuilt in the unfollowed state; failure shows a short toast.
 */
package com.lantatia.emulian.activity;

import android.widget.Toast;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class SpUnfocusCallback implements HttpRequests.Callback {

	final SPDetailActivity activity;

	SpUnfocusCallback(SPDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(String message) {
		Toast.makeText(activity.mContext, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String data) throws JSONException {
		activity.info.is_focus = 0;
		activity.supportInvalidateOptionsMenu();
	}
}
