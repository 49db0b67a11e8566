/*
 * Reacts to the category picker dialog opened from BOAnalysisFragment. Cancelling closes the
 * dialog, and picking a category opens the publish screen for that category's mark.
 */
package com.lantatia.emulian.fragment;

import android.app.Dialog;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BOInfoPublishAndEditActivity;
import com.lantatia.emulian.bean.BOCategoryInfo;
import com.lantatia.emulian.utils.DialogHelper;

/**
 * 挂牌分类选择
 */
class BOCategoryPickListener implements DialogHelper.OnItemSelectListener<BOCategoryInfo> {
    final BOAnalysisFragment owner;

    BOCategoryPickListener(BOAnalysisFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSelected(Dialog dialog, BOCategoryInfo data) {
        // A null selection shows a tip and returns without dismissing, so the dialog stays open
        // for another choice.
        if (data == null) {
            // 未选择分类时提示
            owner.showError(owner.context.getString(R.string.bo_publish_no_select_type_tip));
            return;
        }
        // The picked item's selected flag is cleared before the publish screen opens with its
        // mark.
        data.selected = false;
        BOInfoPublishAndEditActivity.startPublish(owner.context, data.mark);
        dialog.dismiss();
    }
}
