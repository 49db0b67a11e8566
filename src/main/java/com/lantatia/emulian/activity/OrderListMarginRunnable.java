/*
 * Moves the buyer badge so its left margin is half the tab group's width minus 12 dp.
 */
package com.lantatia.emulian.activity;

import android.widget.FrameLayout;

import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.utils.DeviceUtils;

class OrderListMarginRunnable implements Runnable {
  final OrderListActivity activity;

  OrderListMarginRunnable(OrderListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.activity.buyNumView.getLayoutParams();
    int tabWidth = this.activity.tabGroup.getMeasuredWidth();
    // The tab group must already be measured, because an unmeasured view reports width 0. For
    // example, a width of 720 px with dpToPx giving 24 results in 360 − 24 = 336.
    layoutParams.leftMargin = tabWidth / 2 - DeviceUtils.dpToPx(((BaseActivity) this.activity).mContext, 12);
    this.activity.buyNumView.setLayoutParams(layoutParams);
  }
}
