/*
 * Drives the banner's auto-rotation. Each message with what == 1 advances the ViewPager one page,
 * wrapping at the end, and queues the next message five seconds later.
 */
package com.lantatia.emulian.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 自动滚动handler
 */
class BannerAutoScrollHandler implements Handler.Callback {
    final AdvertisementBannerFragment fragment;

    BannerAutoScrollHandler(AdvertisementBannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Pending what-1 messages are removed before the new one is posted, so only one tick stays
        // queued. The repost also happens when views are null or count is 0, so the loop keeps
        // running.
        if (msg.what == 1) {
            // 通过handler实现自动轮播
            fragment.handler.removeMessages(1);
            // 下一张
            if (fragment.viewPager != null && fragment.indicator != null
                    && fragment.adapter != null) {
                int currentIndex = fragment.viewPager.getCurrentItem();
                int count = fragment.adapter.getCount();
                // 避免除0
                if (count == 0) {
                    // 不执行接下来的指令
                } else {
                    // Wraps to the first page after the last one. For example, count 3 and current
                    // 2 give (2+1)%3 = 0.
                    currentIndex = (currentIndex + 1) % count;
                    fragment.viewPager.setCurrentItem(currentIndex, true);
                }
            }
            // 所有处理完后，再次发送message，循环轮播
            fragment.handler.sendEmptyMessageDelayed(1, 5000L);
        }
        return true;
    }
}
