/*
 * On click, closes the drag layout held by the holder's CollectionAdapter. When that adapter has
 * no drag layout set, the click does nothing.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
    final CollectionAdapter.DragViewHolder holder;

    PopupCloseClickListener(CollectionAdapter.DragViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.adapter.dragLayout != null) {
            holder.adapter.dragLayout.close();
        }
    }
}
