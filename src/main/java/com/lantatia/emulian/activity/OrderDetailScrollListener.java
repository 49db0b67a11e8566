/*
 * Switches the order detail toolbar style as the scroll view moves: applyToolbarStyle gets true
 * while scrollY, after passing through dpToPx and then pxToDp, is below the header's measured
 * height.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.utils.DensityUtil;
import com.lantatia.emulian.view.MyScrollView;

class OrderDetailScrollListener implements MyScrollView.OnScrollListener {
  final OrderDetailNewActivity activity;

  OrderDetailScrollListener(OrderDetailNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScroll(int scrollY) {
    int top = DensityUtil.dpToPx(activity.mContext, scrollY);
    int dp = DensityUtil.pxToDp(activity.mContext, top);
    int headerHeight = activity.headerLayout.getMeasuredHeight();
    activity.applyToolbarStyle(dp < headerHeight);
  }
}
