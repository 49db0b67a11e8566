package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.BOActionEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Deletion of the entry being edited: the lists hear of it through a "delete" event with the
 * entry's form id and collection, and the editor closes.
 */
class DeleteCallback implements HttpRequests.Callback {
    final BOInfoPublishAndEditActivity activity;

    DeleteCallback(BOInfoPublishAndEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        activity.stopWaiting();
        activity.toast(message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.stopWaiting();
        activity.toast("删除成功");
        EventBus.getDefault().post(new BOActionEvent(activity.fromId, activity.fromCollection).setActionType("delete"));
        activity.finish();
    }
}
