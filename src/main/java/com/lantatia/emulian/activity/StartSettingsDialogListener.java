/*
 * Each button also updates StartActivity state. Cancel clears checkingPermission and finishes the
 * activity. Confirm sets settingsRequestFlag to 1 and opens this app's settings details page with
 * request code 101.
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
final class StartSettingsDialogListener implements DialogHelper.OnConfirmListener {

    final StartActivity activity;

    StartSettingsDialogListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        activity.checkingPermission = false;
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onSure(Dialog dialog) {
        // The flag is set before the settings screen starts, so it already reads 1 when the result
        // for code 101 comes back.
        activity.settingsRequestFlag = 1;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivityForResult(intent, 101);
        dialog.dismiss();
    }

}
