/*
 * Runs on every dismissal of the shared popup and clears the highlight on all four menus,
 * whichever one opened it.
 */
package com.lantatia.emulian.fragment.market;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MarketSourceFragment fragment;

    PopupDismissListener(MarketSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.categoryMenu.disSelected();
        fragment.orderMenu.disSelected();
        fragment.filterMenu.disSelected();
        fragment.subscribeMenu.disSelectedSubscribeMenu();
    }
}
