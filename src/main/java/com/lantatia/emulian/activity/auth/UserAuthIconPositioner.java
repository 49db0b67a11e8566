/*
 * Places the status icon so its vertical middle sits 28 dp below the top of its FrameLayout
 * parent: topMargin is dpToPx(28) minus half the measured height. If dpToPx gives 56 for 28 and
 * the icon is 40 px tall, topMargin is 36 and the middle lands at 56.
 */
package com.lantatia.emulian.activity.auth;

import android.widget.FrameLayout;

import com.lantatia.emulian.utils.DeviceUtils;

class UserAuthIconPositioner implements Runnable {
    final UserAuthActivity activity;

    UserAuthIconPositioner(UserAuthActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) activity.stateIcon.getLayoutParams();
        lp.topMargin = DeviceUtils.dpToPx(activity.mContext, 28) - activity.stateIcon.getMeasuredHeight() / 2;
        activity.stateIcon.setLayoutParams(lp);
    }
}
