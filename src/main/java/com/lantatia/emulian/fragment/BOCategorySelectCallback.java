/*
 * Handles the category picker dialog: cancel just closes it, and a chosen category opens the
 * publish screen for that category's mark.
 */
package com.lantatia.emulian.fragment;

import android.app.Dialog;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BOInfoPublishAndEditActivity;
import com.lantatia.emulian.bean.BOCategoryInfo;
import com.lantatia.emulian.utils.DialogHelper;

class BOCategorySelectCallback implements DialogHelper.OnItemSelectListener<BOCategoryInfo> {

    BOCategorySelectCallback(HomeBOFragment fragment) {
        this.fragment = fragment;
    }

    final HomeBOFragment fragment;

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSelected(Dialog dialog, BOCategoryInfo item) {
        // With nothing chosen, the dialog stays open and a tip toast is shown, so the user can
        // pick again.
        if (item == null) {
            fragment.showToast(fragment.mContext.getString(R.string.bo_publish_no_select_type_tip));
            return;
        }
        // Clears the chosen item's selected flag before the publish screen starts and the dialog
        // closes.
        item.selected = false;
        BOInfoPublishAndEditActivity.startPublish(fragment.mContext, item.mark);
        dialog.dismiss();
    }
}
