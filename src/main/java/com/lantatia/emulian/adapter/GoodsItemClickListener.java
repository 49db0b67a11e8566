/*
 * Toggles whether a goods source is recommended when its row is clicked. It keeps the adapter's
 * selected list, the bean's user_recommend flag and the row checkbox in step, then reports the
 * change to the adapter's listener.
 */
package com.lantatia.emulian.adapter;

import android.view.View;
import android.widget.Toast;

import com.lantatia.emulian.bean.GoodsInfo;

/**
 * 货源推荐勾选的点击事件
 */
class GoodsItemClickListener implements View.OnClickListener {
    private final GoodsSpecSelectAdapter owner;
    private final GoodsSpecSelectAdapter.GoodsViewHolder holder;
    private final GoodsInfo info;

    GoodsItemClickListener(GoodsSpecSelectAdapter adapter, GoodsSpecSelectAdapter.GoodsViewHolder holder, GoodsInfo info) {
        owner = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            // The checkbox is read before it is flipped. Checked means unselect, so the bean
            // leaves the selected list and its flag drops to 0.
            if (holder.checkBox.isChecked()) {
                owner.selected.remove(info);
                info.user_recommend = 0;
            } else {
                // Adding is refused with a toast once selectedType reaches 4. The return skips the
                // listener call and the checkbox flip.
                if (owner.selectedType >= 4) {
                    Toast.makeText(owner.context, "不好意思，最多只能推荐四个货源！", Toast.LENGTH_SHORT).show();
                    return;
                }
                info.user_recommend = 1;
                owner.selected.add(info);
            }
            // The value comes from the old checkbox state: 1 for a newly added item, 0 for a
            // removed one.
            owner.listener.onItemSelected(!holder.checkBox.isChecked() ? 1 : 0);
            holder.checkBox.setChecked(!holder.checkBox.isChecked());
        }
    }
}
