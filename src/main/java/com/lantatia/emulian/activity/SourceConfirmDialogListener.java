/*
 * Acts on the quantity picked in a ConfirmNumSheetDialog for SourceDetailActivity, with the type
 * string from construction choosing the action. "type_add_cart" needs login, rejects zero, then
 * dismisses and calls TradeApi.addToCart with catId, wgoodsId and the quantity. "type_quick_order"
 * rejects zero, closes both the dialog and the activity, then opens login or
 * PurchaseOrdersFastConfirmInfoActivity. Any other type does nothing.
 */
package com.lantatia.emulian.activity;

import android.widget.ImageView;

import com.lantatia.emulian.api.TradeApi;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.view.dialog.ConfirmNumSheetDialog;

class SourceConfirmDialogListener implements ConfirmNumSheetDialog.DialogConfirmClickListener {
    final SourceDetailActivity activity;
    final String type;
    final ConfirmNumSheetDialog dialog;

    SourceConfirmDialogListener(SourceDetailActivity activity, String type, ConfirmNumSheetDialog dialog) {
        this.activity = activity;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void confirmClick(ImageView view, double num) {
        switch (type) {
            case "type_add_cart":
                //需要登录
                if (!MainApplication.isLoggedIn()) {
                    LoginActivity.start(activity.mContext);
                } else {
                    // num == 0 is an exact double comparison, so any non-zero value, fractions
                    // included, passes.
                    if (num == 0) {
                        activity.toast("数量不能为0");
                    } else {

                        dialog.dismiss();
                        // String.valueOf of a double yields text like "3.0" for a quantity of 3.
                        TradeApi.addToCart(activity.mContext, activity.catId, activity.wgoodsId, String.valueOf(num), new PurchaseAddToOrderCallback(this));
                    }

                }
                break;
            case "type_quick_order":
                // Here the quantity is checked before login, and the activity finishes before
                // either next screen starts.
                if (num == 0) {
                    activity.toast("数量不能为0");
                } else {
                    dialog.dismiss();
                    activity.finish();
                    if (!MainApplication.isLoggedIn()) {
                        LoginActivity.start(activity.mContext);
                    } else {
                        PurchaseOrdersFastConfirmInfoActivity.launch(activity.mContext, num, activity.catId, activity.wgoodsId, activity.shipperInfo,
                                activity.directSales,activity.sourceInfo.titleIcon);
                    }
                }
                break;
        }
    }
}
