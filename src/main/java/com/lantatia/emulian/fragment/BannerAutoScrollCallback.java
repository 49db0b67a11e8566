/*
 * Drives banner auto-scrolling: each message whose what is 1 moves the fragment's gallery on one
 * page and posts the next such message five seconds later, so the loop keeps itself going once
 * started.
 */
package com.lantatia.emulian.fragment;

import android.os.Handler;
import android.os.Message;

class BannerAutoScrollCallback implements Handler.Callback {
    final BannerFragment fragment;

    BannerAutoScrollCallback(BannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            // Any other pending tick is dropped first, so only one loop runs however often message
            // 1 was posted.
            fragment.handler.removeMessages(1);
            if (fragment.gallery != null
                    && fragment.indicator != null
                    && fragment.adapter != null) {
                int curIndex = fragment.gallery.getCurrentItem();
                int totalCount = fragment.adapter.getCount();

                // Skipping an empty adapter avoids a modulo by zero; with 4 pages, index 3 wraps
                // to (3 + 1) % 4 = 0.
                if (totalCount != 0) {
                    int nextIndex = (curIndex + 1) % totalCount;
                    fragment.gallery.setCurrentItem(nextIndex, true);
                }
            }

            // 5秒后切换到下一页
            fragment.handler.sendEmptyMessageDelayed(1, 5000L);
        }
        return true;
    }
}
