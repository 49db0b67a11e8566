/*
 * Follow-request callback for the detail screen. Success sets info.is_focus to 1 and invalidates
 * the options menu so it is rebuilt in the followed state; failure shows a short toast.
 */
package com.lantatia.emulian.activity;

import android.widget.Toast;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class SpFocusCallback implements HttpRequests.Callback {

	final SPDetailActivity activity;

	SpFocusCallback(SPDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(String message) {
		Toast.makeText(activity.mContext, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String data) throws JSONException {
		activity.info.is_focus = 1;
		activity.supportInvalidateOptionsMenu();
	}
}
