/*
 * Finishes a leave-a-message request from BOSourceDetailActivity. Both outcomes first stop the
 * waiting indicator. Success shows the confirmation string and dismisses the message dialog, while
 * failure shows the server reply and leaves the dialog open.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class LeaveMessageCallback implements HttpRequests.Callback {
    final BOSourceDetailActivity activity;
    final Dialog dialog;

    LeaveMessageCallback(BOSourceDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        this.activity.stopWaiting();
        this.activity.toast(this.activity.mContext.getString(R.string.bo_leave_a_message_suc));
        this.dialog.dismiss();
    }

    @Override
    public void onFail(String response) {
        this.activity.stopWaiting();
        this.activity.toast(response);
    }
}
