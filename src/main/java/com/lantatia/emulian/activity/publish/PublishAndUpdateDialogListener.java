/*
 * Answers the prompt about a saved purchase draft: confirming shows the draft held in cachedDetail
 * in the category label and the detail fragment, while cancelling clears the stored draft in
 * AppPrefs.
 */
package com.lantatia.emulian.activity.publish;

import android.app.Dialog;

import com.lantatia.emulian.bean.PurchaseDetailInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.utils.DialogHelper;

class PublishAndUpdateDialogListener implements DialogHelper.OnConfirmListener
{
    final PublishAndUpdatePurchaseActivity activity;

    PublishAndUpdateDialogListener(PublishAndUpdatePurchaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSure(Dialog dialog)
    {
        dialog.dismiss();
        // cachedDetail must already hold the draft when the dialog is shown, since its names are
        // read here.
        activity.selectCategoryView.setText(String.format("%s %s", activity.cachedDetail.pcatName, activity.cachedDetail.catName));
        activity.showDetailFragment(activity.cachedDetail);
    }

    @Override
    public void onCancel(Dialog dialog)
    {
        AppPrefs.setPublishPurchaseCache((PurchaseDetailInfo) null);
        dialog.dismiss();
    }
}
