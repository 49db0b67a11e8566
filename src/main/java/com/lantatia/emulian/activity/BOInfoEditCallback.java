/*
 * Handles the reply to an edit request from BOInfoPublishAndEditActivity. Both outcomes first stop
 * the waiting indicator. A failure then shows the message. A success parses the returned BOInfo,
 * reports it on EventBus and closes the screen.
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.BOActionEvent;
import com.lantatia.emulian.utils.GsonHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class BOInfoEditCallback implements HttpRequests.Callback {
    final BOInfoPublishAndEditActivity activity;

    BOInfoEditCallback(BOInfoPublishAndEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        activity.stopWaiting();
        activity.toast(message);
    }

    @Override
    public void onSuccess(String data) throws JSONException {
        activity.stopWaiting();
        // The target type comes from a BOInfoTypeToken built with this callback.
        BOInfo boinfo = GsonHolder.getGson().fromJson(data, new BOInfoTypeToken(this).getType());
        activity.toast(R.string.bo_edit_success_tip);

        // The event carries the parsed form id and collection and is tagged with action type
        // "edit" before it is posted; finish runs only after posting.
        BOActionEvent event = new BOActionEvent(boinfo.form_id, boinfo.form_collection);
        event.setActionType("edit");
        EventBus.getDefault().post(event);

        activity.finish();
    }
}
