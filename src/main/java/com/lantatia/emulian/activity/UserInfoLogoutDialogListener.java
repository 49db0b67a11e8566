/*
 * Logout confirm handler: confirming dismisses the dialog and logs out through MainApplication. It
 * then posts a PersonalCenterEvent and a BOActionEvent with action type "logout" on the default
 * EventBus for its subscribers, and closes the user info screen. Cancelling only dismisses the
 * dialog.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.BOActionEvent;
import com.lantatia.emulian.event.PersonalCenterEvent;
import com.lantatia.emulian.utils.DialogHelper;

class UserInfoLogoutDialogListener implements DialogHelper.OnConfirmListener {
    final UserInfoActivity activity;

    UserInfoLogoutDialogListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
        MainApplication.logout();
        org.greenrobot.eventbus.EventBus.getDefault().post(new PersonalCenterEvent("退出登录"));
        org.greenrobot.eventbus.EventBus.getDefault().post(new BOActionEvent().setActionType("logout"));
        activity.finish();
    }
}
