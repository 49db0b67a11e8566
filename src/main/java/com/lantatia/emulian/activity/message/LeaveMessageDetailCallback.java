package com.lantatia.emulian.activity.message;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

/**
 * Loads the conversation: detailInfo is set first, then the info summary and the messages are
 * redrawn from it. It also ends the waiting state a sent reply leaves running.
 */
class LeaveMessageDetailCallback implements HttpRequests.Callback {
    final LeaveMessageDetailActivity activity;

    LeaveMessageDetailCallback(LeaveMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        activity.stopWaiting();
        activity.toast(message);
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.stopWaiting();
        activity.detailInfo = GsonHolder.getGson().fromJson(response, new DetailInfoCallback(this).getType());
        if (activity.detailInfo == null) {
            activity.loadingView.netErr();
            return;
        }
        activity.refreshBoInfo();
        activity.refreshMessages();
        activity.loadingView.hide();
    }
}
