/*
 * Finishes an add-to-collection request from SourceDetailActivity. On success it marks the source
 * collected, redraws the icon and posts events. On failure it shows the server message.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.FocusEvent;
import com.lantatia.emulian.event.MyCollectEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Handles the collect response for SourceDetailActivity, the counterpart of CancelCollectCallback.
 * Both outcomes end the waiting state.
 */
class SourceCollectCallback implements HttpRequests.Callback {
    final SourceDetailActivity activity;

    SourceCollectCallback(SourceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        activity.stopWaiting();
        activity.toast(message);
    }

    @Override
    public void onSuccess(String data) throws JSONException {
        activity.toast("已收藏");
        // The flag is set locally without a reload, so the next tap on the icon sends a remove
        // request.
        activity.sourceInfo.isFocus = 1;
        activity.updateFocusIcon();
        // FocusEvent goes out on every success. MyCollectEvent goes out only when the page was
        // opened from my collection.
        EventBus.getDefault().post(new FocusEvent());
        activity.stopWaiting();
        if (activity.fromMyCollect) {
            EventBus.getDefault().post(new MyCollectEvent());
        }
    }
}
