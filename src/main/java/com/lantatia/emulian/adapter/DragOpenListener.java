/*
 * When a row's DragLayout opens, closes the CollectionAdapter's previously recorded open layout if
 * it is a different one and records the new one, so opening a row closes the one opened before.
 */
package com.lantatia.emulian.adapter;

import com.lantatia.emulian.view.dragview.DragLayout;
import com.lantatia.emulian.view.dragview.OnDragViewOpenListener;

class DragOpenListener implements OnDragViewOpenListener {
    final CollectionAdapter.DragViewHolder owner;

    DragOpenListener(CollectionAdapter.DragViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onOpen(DragLayout l) {
        // The reference check keeps a layout that opens again from closing itself.
        if (l != this.owner.adapter.dragLayout) {
            if (this.owner.adapter.dragLayout != null) {
                this.owner.adapter.dragLayout.close();
            }
        }
        this.owner.adapter.dragLayout = l;
    }
}
