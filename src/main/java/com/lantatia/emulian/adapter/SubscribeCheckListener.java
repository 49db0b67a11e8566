/*
 * On check, it clears the previous selected entry and unchecks its box, adds this entry's catid
 * once to the shared list, and records this entry and box as the selection. On uncheck, it removes
 * the catid and clears the selection. Both paths then write the new state to is_subscribe.
 */
package com.lantatia.emulian.adapter;

import android.widget.CompoundButton;

import com.lantatia.emulian.bean.SubscribeInfo;

/**
 * 订阅选中状态监听，同一时间只保留一个选中项
 */

class SubscribeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SubscribeAdapter adapter;
    final SubscribeAdapter.ViewHolder holder;
    final SubscribeInfo info;

    SubscribeCheckListener(SubscribeAdapter adapter, SubscribeInfo info, SubscribeAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 取消之前的选中项
            if (adapter.selectedInfo != null) {
                // Integer.valueOf makes remove match by value; a plain int would call
                // List.remove(int) and remove by index.
                adapter.checkedCatIds.remove(Integer.valueOf(adapter.selectedInfo.catid));
                adapter.selectedInfo.is_subscribe = false;
            }

            if (adapter.selectedCheckBox != null) {
                // Unchecking the old box runs that box's own listener, which clears the selection
                // fields. The assignments below run afterwards, so the new selection stays.
                adapter.selectedCheckBox.setChecked(false);
            }

            if (!adapter.checkedCatIds.contains(info.catid)) {
                adapter.checkedCatIds.add(Integer.valueOf(info.catid));
            }
            adapter.selectedInfo = info;
            adapter.selectedCheckBox = holder.checkBox;
        } else {
            adapter.checkedCatIds.remove(Integer.valueOf(info.catid));
            adapter.selectedInfo = null;
            adapter.selectedCheckBox = null;
        }
        info.is_subscribe = isChecked;
    }
}
