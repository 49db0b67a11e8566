package com.lantatia.emulian.activity.publish;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.SourceSucEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Result of saving the edited goods. Success tells the source lists to reload and closes the
 * screen; a failure keeps the input and shows the error dialog.
 */
class UpdateSourceSaveCallback implements HttpRequests.Callback {
    final UpdateSourceActivity activity;

    UpdateSourceSaveCallback(UpdateSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        activity.stopWaiting();
        activity.showError("货源信息没有修改成功！\n\n" + message);
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        activity.stopWaiting();
        activity.toast("修改成功");
        EventBus.getDefault().post(new SourceSucEvent());
        activity.finish();
    }
}
