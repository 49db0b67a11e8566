/*
 * On a click, calls the buyer's mobile number for the order given at construction, using the
 * activity's context.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.bean.WNewOrderInfo;
import com.lantatia.emulian.utils.PhoneUtils;

class BuyerCallClickListener implements View.OnClickListener {
  final OrderDetailNewActivity activity;
  final WNewOrderInfo info;

  BuyerCallClickListener(OrderDetailNewActivity activity, WNewOrderInfo info) {
    this.activity = activity;
    this.info = info;
  }

  @Override
  public void onClick(View v) {
    // info.buyerInfo must be non-null when the click happens.
    PhoneUtils.call(activity.mContext, info.buyerInfo.mobile);
  }
}
