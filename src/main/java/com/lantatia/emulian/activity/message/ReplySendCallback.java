/*
 * Handles the result of sending a reply. Success toasts, reloads the conversation detail and
 * closes the reply dialog. Failure stops the waiting indicator and toasts the server message,
 * leaving the dialog open for another try.
 */
package com.lantatia.emulian.activity.message;

import android.app.Dialog;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class ReplySendCallback implements HttpRequests.Callback {

    private final LeaveMessageDetailActivity activity;
    private final Dialog dialog;

    ReplySendCallback(LeaveMessageDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String data) throws JSONException {
        activity.toast(activity.mContext.getString(R.string.bo_leave_a_message_suc));
        // Fetches the conversation detail again through the activity's loadDetail before the
        // dialog is dismissed.
        activity.loadDetail();
        dialog.dismiss();
    }

    @Override
    public void onFail(String message) {
        activity.stopWaiting();
        activity.toast(message);
    }

}
