/*
 * Handles the two buttons of a goods confirmation dialog. Cancel only dismisses; sure runs the
 * adapter action chosen by the refresh flag, deleteGoods with item and position when true or
 * updateStatus with the item when false, and then dismisses.
 */
package com.lantatia.emulian.adapter;

import android.app.Dialog;

import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.utils.DialogHelper;

class SourceDialogSureListener implements DialogHelper.OnConfirmListener {
    final GoodsSourceAdapter adapter;
    final boolean refresh;
    final GoodsInfo info;
    final int position;

    SourceDialogSureListener(GoodsSourceAdapter adapter, boolean refresh, GoodsInfo info, int position) {
        this.adapter = adapter;
        this.refresh = refresh;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        if (refresh) {
            adapter.deleteGoods(info, position);
        } else {
            adapter.updateStatus(info);
        }
        dialog.dismiss();
    }
}
