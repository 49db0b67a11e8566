package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.tencent.smtt.sdk.WebView;

/**
 * Confirmation dialog for an available update.
 */
class CheckUpdateDialogListener implements com.lantatia.emulian.utils.DialogHelper.OnConfirmListener {
    final CheckUpdateActivity activity;


    CheckUpdateDialogListener(CheckUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        // UpdateCheckTask is an inner class, so it is created through the activity. It starts before
        // the web view opens, and the dialog closes last.
        activity.new UpdateCheckTask().execute(new Void[0]);
        CheckUpdateActivity.clearWebViewCache(activity.mContext, new WebView(activity.mContext));
        dialog.dismiss();
    }
}
