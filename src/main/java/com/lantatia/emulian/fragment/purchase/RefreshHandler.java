/*
 * Redraws MyPurchaseFragment's list once per message and schedules the next tick one second later.
 * A single message therefore starts a loop that only removing the queued messages stops.
 */
package com.lantatia.emulian.fragment.purchase;

import android.os.Handler;
import android.os.Message;

import com.lantatia.emulian.adapter.MyPurchaseAdapter;

class RefreshHandler extends Handler {
    final MyPurchaseFragment fragment;

    RefreshHandler(MyPurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        long now = System.currentTimeMillis();
        ((MyPurchaseAdapter) fragment.adapter).notifyDataSetChanged();
        // The handler reschedules itself here; onDestroy and ScrollPauseListener clear the queue
        // to stop it.
        fragment.refreshHandler.sendEmptyMessageDelayed(0, 1000);
    }
}
