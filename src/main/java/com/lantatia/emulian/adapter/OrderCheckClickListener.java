/*
 * Toggles one order's delete checkbox: it flips the box, copies the new state into the order's
 * checked flag, moves the adapter's shared checkedCount up or down by one, and reports the new
 * count to the adapter's listener if one is set.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.logistic.LogisticOrderInfo;

class OrderCheckClickListener implements View.OnClickListener {
    final LogisticRecordAdapter owner;
    final LogisticRecordAdapter.ViewHolder holder;
    final LogisticOrderInfo info;

    OrderCheckClickListener(LogisticRecordAdapter owner, LogisticRecordAdapter.ViewHolder holder, LogisticOrderInfo info) {
        this.owner = owner;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The new state comes from the checkbox, not info.checked, so the two must match when the
        // row is bound; e.g. count 2 and an unchecked box gives checked, count 3, listener
        // receives 3.
        boolean checked = !holder.deleteCheckBox.isChecked();
        holder.deleteCheckBox.setChecked(checked);
        info.checked = checked;
        if (checked) {
            owner.checkedCount++;
        } else {
            owner.checkedCount--;
        }
        if (owner.listener != null) {
            owner.listener.onPositionClick(owner.checkedCount);
        }
    }

}
