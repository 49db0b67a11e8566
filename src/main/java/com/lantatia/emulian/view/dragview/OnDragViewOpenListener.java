/*
 * Receives the DragLayout whose right-side menu has been dragged open.
 */
package com.lantatia.emulian.view.dragview;

/**
 * DragLayout 的右侧菜单被拖开时回调
 */
public interface OnDragViewOpenListener {

    void onOpen(DragLayout layout);
}
