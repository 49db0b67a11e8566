/*
 * On click, passes the trimmed text of modificationEt to showChangeMoneyDialog, titled 修改货品金额,
 * with -1, null and true as the other arguments.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class OrderDetailModifyAmountClickListener implements View.OnClickListener {
    private final OrderDetailNewActivity activity;

    OrderDetailModifyAmountClickListener(OrderDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String delta = activity.modificationEt.getText().toString().trim();
        activity.showChangeMoneyDialog(delta, -1, null, true, "修改货品金额");
    }
}
