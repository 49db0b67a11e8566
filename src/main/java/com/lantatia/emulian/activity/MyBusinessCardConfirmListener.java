/*
 * Handles the missing business card dialog. Confirming opens the card edit screen; cancelling
 * dismisses the dialog and finishes the card activity, reached through the owning callback.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

/**
 * 未设置名片确认对话框监听器，指引用户去设置名片，否则关闭这个页面
 */
class MyBusinessCardConfirmListener implements DialogHelper.OnConfirmListener {
    final MyBusinessCardCallback2 callbackOwner;

    MyBusinessCardConfirmListener(MyBusinessCardCallback2 callbackOwner) {
        this.callbackOwner = callbackOwner;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        callbackOwner.activity.finish();
    }

    @Override
    public void onSure(Dialog dialog) {
        // Confirming leaves the dialog open here.
        MyBusinessCardEditActivity.start(callbackOwner.activity.mContext);
    }
}
