/*
 * Validates the amount typed into a price-edit dialog of OrderDetailNewActivity and submits it.
 * Empty or non-positive input only toasts and keeps the dialog open. Otherwise the amount goes
 * through MoneyUtils.toCents and is sent as the whole-order amount when isReplace is set, or for
 * index and info otherwise. The dialog then closes.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lantatia.emulian.bean.NewOrderGoodsInfo;
import com.lantatia.emulian.utils.MoneyUtils;

class PriceEditConfirmListener implements View.OnClickListener {
    private final OrderDetailNewActivity activity;
    private final EditText input;
    private final boolean isReplace;
    private final int index;
    private final NewOrderGoodsInfo info;
    private final Dialog dialog;

    PriceEditConfirmListener(OrderDetailNewActivity activity, EditText input, boolean isReplace, int index, NewOrderGoodsInfo info, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.isReplace = isReplace;
        this.index = index;
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // trim makes whitespace-only input count as empty.
        String money = input.getText().toString().trim();

        if (TextUtils.isEmpty(money)) {
            activity.toast("请输入要修改的金额！");
            return;
        }

        // Comparing with "0" rejects zero and negatives, such as "0" or "-3".
        if (MoneyUtils.compare(money, "0") <= 0) {
            activity.toast("请输入大于0的金额！");
            return;
        }

        if (isReplace)
            activity.modifyOrderAmount(activity.orderId, MoneyUtils.toCents(money));
        else
            activity.modifyGoodsAmount(activity.orderId, index, MoneyUtils.toCents(money), false, info);

        // The dialog is dismissed only after a valid submission, so invalid input stays editable.
        dialog.dismiss();
    }
}
