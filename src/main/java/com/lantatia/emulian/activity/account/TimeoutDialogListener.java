/*
 * Handles the two buttons of the payment timeout dialog shown by CashierActivity.
 */
package com.lantatia.emulian.activity.account;

import android.app.Dialog;

import com.lantatia.emulian.activity.MainActivity;
import com.lantatia.emulian.activity.SourceDetailActivity;
import com.lantatia.emulian.utils.DialogHelper;

class TimeoutDialogListener implements DialogHelper.OnConfirmListener {
    final CashierActivity activity;

    TimeoutDialogListener(CashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        // Leaves for the market category without finishing the cashier.
        dialog.dismiss();
        MainActivity.startWithMarketCat(activity.mContext, activity.catId);
    }

    @Override
    public void onSure(Dialog dialog) {
        // Opens SourceDetailActivity again for the same catId and wgoodsId, then finishes the
        // expired cashier.
        dialog.dismiss();
        SourceDetailActivity.start(activity, activity.catId, activity.wgoodsId); // 重新下单
        activity.finish();
    }
}
