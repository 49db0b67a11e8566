/*
 * Handles the buttons of the order-submitted dialog. The cancel side first opens the new order
 * list. Both sides dismiss the dialog and finish the confirm screen, whose mContext must be an
 * Activity for the cast.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class OrderSubmitDialogListener implements DialogHelper.OnConfirmListener {
  final FastConfirmSubmitCallback submitCallback;

  OrderSubmitDialogListener(FastConfirmSubmitCallback submitCallback) {
    this.submitCallback = submitCallback;
  }

  @Override
  public void onCancel(Dialog dialog) {
    OrderListNewActivity.startOrderListNew(submitCallback.activity.mContext);
    dialog.dismiss();
    ((Activity) submitCallback.activity.mContext).finish();
  }

  @Override
  public void onSure(Dialog dialog) {
    dialog.dismiss();
    ((Activity) submitCallback.activity.mContext).finish();
  }
}
