package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.ImageBean;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

/**
 * HTTP callback for an upload from UserInfoActivity. On failure it stops the waiting state and
 * toasts the message. On success it parses the JSON into ImageBean with the shared Gson and saves
 * the first fileurlArray entry as the "thumb" field.
 */
class UploadResultCallback implements HttpRequests.Callback {
    final UserInfoActivity activity;

    UploadResultCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.stopWaiting();
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String t) throws JSONException {
        ImageBean bean = GsonHolder.getGson().fromJson(t, ImageBean.class);
        activity.updateField("thumb", bean.fileurlArray.get(0));
    }
}
