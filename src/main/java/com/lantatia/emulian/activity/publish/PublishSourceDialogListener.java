/*
 * Answers the prompt about a saved source draft: cancelling drops both the in-memory localSource
 * and the stored copy, while confirming shows the draft's category and reopens the source fragment
 * with isCache set to true.
 */
package com.lantatia.emulian.activity.publish;

import android.app.Dialog;

import com.lantatia.emulian.bean.LocalSourceInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.utils.DialogHelper;

class PublishSourceDialogListener implements DialogHelper.OnConfirmListener
{
    final PublishSourceActivity activity;

    PublishSourceDialogListener(PublishSourceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog)
    {
        activity.localSource = null;
        AppPrefs.setPublishSourceCache((LocalSourceInfo) null);
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog)
    {
        dialog.dismiss();
        // localSource must hold the draft when the dialog appears, since its names are read here.
        activity.categoryTv.setText(String.format("%s %s", activity.localSource.pcatname, activity.localSource.catname));
        activity.localSource.isCache = true;
        activity.showSourceFragment(activity.localSource, null);
    }
}
