/*
 * Handles both buttons of the new-address permission dialog. Confirm opens this app's details page
 * in system settings with request code 1003. Cancel dismisses the dialog and finishes the
 * activity.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lantatia.emulian.utils.DialogHelper;

/**
 * 权限被拒绝时的弹窗监听器：确认则跳转至系统设置页面开启权限，取消则关闭页面
 */
final class NewAddressSettingsDialogListener implements DialogHelper.OnConfirmListener {

    final NewAddressActivity activity;

    NewAddressSettingsDialogListener(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onSure(Dialog dialog) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI scheme points the settings screen at this app's own details page.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        // Started for a result, so the return from settings reaches the activity under request
        // code 1003.
        activity.startActivityForResult(intent, 1003);
        dialog.dismiss();
    }
}
