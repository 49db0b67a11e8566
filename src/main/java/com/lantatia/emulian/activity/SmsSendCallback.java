/*
 * Callback for the reset-password SMS code request: on failure it turns codeButton back on and
 * shows the error, and on success it shows a tip that includes the phone number and calls
 * codeButton.start().
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class SmsSendCallback implements HttpRequests.Callback {
	final ResetPasswordActivity activity;
	final String phone;

	SmsSendCallback(ResetPasswordActivity resetPasswordActivity, String phone) {
		this.activity = resetPasswordActivity;
		this.phone = phone;
	}

	@Override
	public void onFail(String message) {
		// Turns the button back on so the user can ask for the code again after a failed send.
		activity.codeButton.setEnabled(true);
		activity.toast(message);
	}

	@Override
	public void onSuccess(String response) throws JSONException {
		activity.toast(activity.getString(R.string.reset_pay_sms_send_tip, phone));
		activity.codeButton.start();
	}
}
