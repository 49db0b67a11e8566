package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.bean.AreaInfo;
import com.lantatia.emulian.core.AreaCache;
import com.lantatia.emulian.utils.DialogHelper;

/**
 * Prompt to switch to the located area: "切换" saves it as the current area and refreshes the home
 * tab; "取消" keeps the current one.
 */
class AreaConfirmDialogListener implements DialogHelper.OnConfirmListener {
    final MainActivity activity;
    final AreaInfo area;

    AreaConfirmDialogListener(MainActivity activity, AreaInfo area) {
        this.activity = activity;
        this.area = area;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
        AreaCache.saveAreaInfo(activity, area);
        activity.refreshHomeTab();
    }
}
