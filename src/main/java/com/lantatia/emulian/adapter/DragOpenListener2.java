/*
 * Keeps one drag item open at a time: when a layout opens, any other layout the adapter recorded
 * as open is closed, and the new one becomes the recorded one.
 */
package com.lantatia.emulian.adapter;

import com.lantatia.emulian.view.dragview.DragLayout;
import com.lantatia.emulian.view.dragview.OnDragViewOpenListener;

class DragOpenListener2 implements OnDragViewOpenListener {
    final MyCollectAdapter adapter;

    DragOpenListener2(MyCollectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onOpen(DragLayout dragLayout) {
        // 关闭之前打开的item
        if (dragLayout != adapter.openedLayout) {
            if (adapter.openedLayout != null)
                adapter.openedLayout.close();
        }

        adapter.openedLayout = dragLayout;
    }
}
