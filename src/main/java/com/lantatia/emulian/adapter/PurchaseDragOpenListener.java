/*
 * Keeps at most one swiped-open row in PurchaseOrderAdapter. When a different layout opens, the
 * previously stored openDragLayout is closed first, and the new layout is stored in its place.
 */
package com.lantatia.emulian.adapter;

import com.lantatia.emulian.view.dragview.DragLayout;
import com.lantatia.emulian.view.dragview.OnDragViewOpenListener;

class PurchaseDragOpenListener implements OnDragViewOpenListener {
    final PurchaseOrderAdapter adapter;

    PurchaseDragOpenListener(PurchaseOrderAdapter purchaseOrderAdapter) {
        this.adapter = purchaseOrderAdapter;
    }

    @Override
    public void onOpen(DragLayout layout) {
        if (layout != adapter.openDragLayout && adapter.openDragLayout != null) {
            adapter.openDragLayout.close();
        }
        adapter.openDragLayout = layout;
    }
}
