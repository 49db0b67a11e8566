/*
 * Receives the avatar upload reply for AvatarShowAndEditActivity. On failure it ends the waiting
 * indicator and shows the message; on success it parses the body into an ImageBean and passes its
 * first file URL on as the new "thumb" value.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.ImageBean;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class AvatarUploadCallback implements HttpRequests.Callback {
    final AvatarShowAndEditActivity activity;

    AvatarUploadCallback(AvatarShowAndEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String response) {
        this.activity.stopWaiting();
        this.activity.toast(response);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // The reply must hold at least one URL in fileurlArray, because get(0) on an empty list
        // throws IndexOutOfBoundsException.
        ImageBean bean = GsonHolder.getGson().fromJson(response, ImageBean.class);
        this.activity.updateAvatar("thumb", bean.fileurlArray.get(0));
    }
}
