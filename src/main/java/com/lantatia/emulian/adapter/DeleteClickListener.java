/*
 * Click handler for a collection item's delete control; it asks for confirmation first.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.DialogHelper;

class DeleteClickListener implements View.OnClickListener {
    final CollectionAdapter.DragViewHolder holder;
    final int position;

    DeleteClickListener(CollectionAdapter.DragViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog's listener receives this object, which carries the holder and the item
        // position for the delete step.
        DialogHelper.showConfirmDialog(holder.adapter.context, null, holder.adapter.context.getString(R
                .string.my_collection_dialog_delete_tip), null, null, new DeleteConfirmDialogListener(this));
    }
}
