/*
 * Handler callback for the banner fragment that reacts to messages whose what is 1 and consumes
 * every message by returning true.
 */
package com.lantatia.emulian.fragment;

import android.os.Handler;
import android.os.Message;

class BannerHandlerCallback implements Handler.Callback {

    final BannerSourceFragment fragment;

    BannerHandlerCallback(BannerSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            // Drops any further queued what-1 messages from the fragment's handler.
            fragment.handler.removeMessages(1);

            // Bails out while the pager, indicator or adapter has not been set yet.
            if (fragment.viewPager == null || fragment.indicator == null || fragment.adapter == null) return true;
            fragment.viewPager.getCurrentItem();
            fragment.adapter.getCount();
        }
        return true;
    }

}
