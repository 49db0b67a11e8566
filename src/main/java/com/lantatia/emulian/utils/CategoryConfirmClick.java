/*
 * On confirm, hands the category held in the one-slot array shared with CategoryItemClick to the
 * selection callback.
 */
package com.lantatia.emulian.utils;

import android.app.Dialog;
import android.view.View;

import com.lantatia.emulian.bean.BOCategoryInfo;

class CategoryConfirmClick implements View.OnClickListener {
    final CategoryDialogBinder binder;
    final Dialog dialog;
    final BOCategoryInfo[] infos;

    CategoryConfirmClick(CategoryDialogBinder binder, Dialog dialog, BOCategoryInfo[] infos) {
        this.binder = binder;
        this.dialog = dialog;
        this.infos = infos;
    }

    @Override
    public void onClick(View v) {
        // infos[0] is set only by an item click; if confirm is pressed first, null is passed to
        // onSelected.
        binder.callback.onSelected(dialog, infos[0]);
    }
}
