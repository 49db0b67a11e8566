/*
 * Gives the old and new positions of a dragged menu item.
 */
package com.lantatia.emulian.myhomebutton.drag;

/**
 * 拖动菜单项换位置时回调，由菜单的 Adapter 实现
 */
public interface MenuDragListener {

    void onItemMove(int fromPosition, int toPosition);
}
