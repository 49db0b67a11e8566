/*
 * Input dialog handler for leaving a message on BOSourceDetailActivity. Empty input shows a tip
 * and keeps the dialog open.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.baas.tbk884.R;

class SourceMessageDialogListener implements com.lantatia.emulian.utils.DialogHelper.OnInputListener {
    final BOSourceDetailActivity activity;


    SourceMessageDialogListener(BOSourceDetailActivity sourcedetailactivity) {
        activity = sourcedetailactivity;
    }

    @Override
    public void onInput(Dialog dialog, final String content) {
        if (com.lantatia.emulian.utils.StringUtils.isEmpty(content)) {
            activity.toast(activity.getString(R.string.bo_no_leave_a_message));
        } else {
            // For non-empty text, a waiting indicator is shown and the text goes to
            // checkSensitiveWords. SourceMessageSendCallback then either sends the message or
            // shows the sensitive-word tip.
            activity.waitingSomething(activity.getString(R.string.working));
            com.lantatia.emulian.api.BusinessApi.checkSensitiveWords(activity.mContext, content, new com.lantatia.emulian.activity.SourceMessageSendCallback(this, content, dialog));
        }
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }


}
