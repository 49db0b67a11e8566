/*
 * Click listener that places a call through PhoneUtils to the phone number of the message shown in
 * the user-message detail activity.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.utils.PhoneUtils;

class UserMsgPhoneClickListener implements View.OnClickListener {

	final UserMsgDetailActivity activity;

	UserMsgPhoneClickListener(UserMsgDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PhoneUtils.call(activity.mContext, activity.messageInfo.phone);
	}

}
