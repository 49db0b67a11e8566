/*
 * Stores a fetched unread count on the fragment's selected item and refreshes only that row.
 * Failures are ignored, so the old count stays.
 */
package com.lantatia.emulian.fragment.message;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class UnreadCountCallback implements HttpRequests.Callback {

    final LeaveMsgFragment fragment;

    UnreadCountCallback(LeaveMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        // The body must be bare decimal text; for example, "3" sets total_unread to 3.
        fragment.selectedInfo.total_unread = Integer.valueOf(result);
        fragment.adapter.notifyItemChanged(fragment.selectedPosition);
    }
}
