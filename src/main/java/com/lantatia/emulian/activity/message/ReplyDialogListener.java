/*
 * Input listener for the reply dialog on the message detail screen. Empty text shows a hint toast
 * and keeps the dialog open. Any other text goes to sendReply together with the dialog, and cancel
 * closes the dialog.
 */
package com.lantatia.emulian.activity.message;

import android.app.Dialog;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.StringUtils;

class ReplyDialogListener implements DialogHelper.OnInputListener {

    private final LeaveMessageDetailActivity activity;

    ReplyDialogListener(LeaveMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(Dialog dialog, String content) {
        // The dialog stays open so the user can type again. ReplySendCallback is what closes it
        // after a successful send.
        if (StringUtils.isEmpty(content)) {
            activity.toast(activity.getString(R.string.bo_no_leave_a_message));
        } else {
            activity.sendReply(content, dialog);
        }
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

}
