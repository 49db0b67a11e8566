package com.lantatia.emulian.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a goods row's remark for the seller in step with its input field; the confirm screen
 * sends the remarks with the order.
 */
class PurchaseOrderQuantityWatcher implements TextWatcher {
    final PurchaseOrderConfirmAdapter adapter;
    final int position;
    final PurchaseOrderConfirmAdapter.ChildViewHolder holder;

    PurchaseOrderQuantityWatcher(PurchaseOrderConfirmAdapter adapter, int position, PurchaseOrderConfirmAdapter.ChildViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        adapter.items.get(position).remark = holder.childEditText.getText().toString().trim();
    }
}
