/*
 * Handles the category picked in the publish type dialog. A null pick shows a hint and keeps the
 * dialog open, while a real category opens the publish screen with its mark.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BOCategoryInfo;
import com.lantatia.emulian.utils.DialogHelper;

/**
 * “我的发布”类型选择对话框监听器
 */
class BOMyPublishTypeSelectListener implements DialogHelper.OnItemSelectListener<BOCategoryInfo> {
    final BOMyPublishListActivity activity;

    BOMyPublishTypeSelectListener(BOMyPublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSelected(Dialog dialog, BOCategoryInfo category) {
        if (category == null) {
            activity.toast(activity.mContext.getString(R.string.bo_publish_no_select_type_tip));
        } else {
            // Clears the category's selected flag before the publish screen starts and the dialog
            // closes.
            category.selected = false;
            BOInfoPublishAndEditActivity.startPublish(activity.mContext, category.mark);
            dialog.dismiss();
        }
    }
}
