/*
 * Handles a tap on a collected supplier's phone action. Only when the current user's vtruename is
 * "1" is the number offered in a call confirm dialog, with a toast instead when the telephone is
 * null; any other value opens a dialog prompting real-name verification. Both dialog listeners are
 * built from this instance and reach the adapter's context and the row's info through the holder.
 */
package com.lantatia.emulian.adapter;

import android.view.View;
import android.widget.Toast;

import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DialogHelper;

class PhoneCallClickListener implements View.OnClickListener {
    final CollectionAdapter.CollectSupplierHolder holder;

    PhoneCallClickListener(CollectionAdapter.CollectSupplierHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if ("1".equals(MainApplication.getCurrentUser().vtruename)) {
            if (holder.info.telephone == null) {
                Toast.makeText(holder.adapter.context, "商户暂无电话", Toast.LENGTH_SHORT).show();
            } else {
                DialogHelper.showConfirmDialog(holder.adapter.context, "联系电话", holder.info.telephone,
                        "拨打电话", "取消", new CallDialogListener(PhoneCallClickListener.this));
            }
        } else {
            DialogHelper.showConfirmDialog(holder.adapter.context, "提示",
                    "您还未进行实名认证，没有获得查看权限", "进行实名认证", "取消", new AuthDialogListener(PhoneCallClickListener.this));
        }
    }
}
