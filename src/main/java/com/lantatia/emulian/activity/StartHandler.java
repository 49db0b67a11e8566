/*
 * Runs the start screen's steps on the handler's thread. Messages 0, 1 and 5 request the contacts,
 * storage and phone-state permissions, message 2 starts the countdown, and message 3 refreshes the
 * skip label.
 */
package com.lantatia.emulian.activity;

import android.os.Handler;
import android.os.Message;

class StartHandler extends Handler {
    final StartActivity activity;

    StartHandler(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                PermissionHelper.requestContacts(activity);
                break;
            case 1: // 请求存储权限(延时)
                PermissionHelper.requestStorage(activity);
                break;
            case 2:// 更新跳过状态
                activity.startCountdown(activity.skipTv, 0, 1000);
                break;
            case 3: // 更新计数状态
                activity.skipTv.setText("跳过" + activity.countdown);
                // For example, when countdown ticks from 1 to 0, the label reads "跳过0" and
                // onCountdownFinish runs. A later tick to -1 first sets "跳过-1", which is
                // overwritten by "跳过0", and finish is not called again.
                if (activity.countdown <= 0) {
                    activity.skipTv.setText("跳过0");
                    if (activity.countdown == 0) activity.onCountdownFinish();
                }
                break;
            case 5:
                PermissionHelper.requestPhoneState(activity);

                break;
            default:
                break;
        }
    }

}
