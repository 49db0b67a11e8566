/*
 * Confirms a quantity edit in PurchaseOrdersFragment. With non-empty input, it shows the loading
 * view and sends the new quantity for the cart item at position. QuantityUpdateCallback then reads
 * this listener's dialog, list, position and input to finish the change.
 */
package com.lantatia.emulian.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lantatia.emulian.api.TradeApi;
import com.lantatia.emulian.bean.PurchaseOrderParentInfo;

import java.util.List;

/**
 * 确认点击事件
 */
class QuantityConfirmClickListener implements View.OnClickListener {
    final PurchaseOrdersFragment fragment;
    final EditText input;
    final List list;
    final int position;
    final Dialog dialog;

    QuantityConfirmClickListener(PurchaseOrdersFragment fragment,
                                        EditText input, List list,
                                        int position, Dialog dialog) {
        this.fragment = fragment;
        this.input = input;
        this.list = list;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Empty input does nothing, so the dialog stays open and no request is sent.
        if (!TextUtils.isEmpty(input.getText().toString())) {
            fragment.loadingView.setVisibility(View.VISIBLE);
            // The text is sent as typed. After success, the callback parses the same text as a
            // double.
            TradeApi.updateCartQuantity(fragment.context,
                    ((PurchaseOrderParentInfo) list.get(position)).id_cart_wgoods,
                    input.getText().toString(),
                    new QuantityUpdateCallback(QuantityConfirmClickListener.this));
        }
    }
}
