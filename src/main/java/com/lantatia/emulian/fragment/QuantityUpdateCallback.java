/*
 * Finishes a quantity update started by QuantityConfirmClickListener. On success it closes the
 * dialog, writes the new quantity into the local item, and refreshes the list and totals. On
 * failure it hides loading, shows the error and closes the dialog, leaving the local quantity
 * unchanged.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.bean.PurchaseOrderParentInfo;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

/**
 * 数量更新回调
 */
class QuantityUpdateCallback implements HttpRequests.Callback {
    final QuantityConfirmClickListener clickListener;

    QuantityUpdateCallback(QuantityConfirmClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        // The quantity is read again from the input field, which the confirm listener required to
        // be non-empty. It is stored on the item so the list shows it without a reload.
        clickListener.dialog.dismiss();
        ((PurchaseOrderParentInfo) clickListener.list.get(clickListener.position))
                .wgoodsQuantity =
                Double.parseDouble(clickListener.input.getText().toString());
        clickListener.fragment.orderAdapter.notifyDataSetChanged();
        clickListener.fragment.showTotals(clickListener.list);
        clickListener.fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onFail(String msg) {
        clickListener.fragment.loadingView.setVisibility(View.GONE);
        clickListener.fragment.showError(msg);
        clickListener.dialog.dismiss();
    }
}
