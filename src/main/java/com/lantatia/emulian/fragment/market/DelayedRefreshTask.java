/*
 * Runnable that opens the fragment's subscribe menu and then records true for the hasSubscribe
 * preference in AppPrefs.
 */
package com.lantatia.emulian.fragment.market;

import com.lantatia.emulian.core.AppPrefs;

class DelayedRefreshTask implements Runnable {
    final MarketSourceFragment fragment;

    DelayedRefreshTask(MarketSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.showSubscribeMenu();
        AppPrefs.setHasSubscribe(true);
    }
}
