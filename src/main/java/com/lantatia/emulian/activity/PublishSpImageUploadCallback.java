/*
 * Handles one image upload on PublishSPActivity; index selects which entry of imageViews receives
 * the uploaded path.
 */
package com.lantatia.emulian.activity;

import org.json.JSONException;
import org.json.JSONObject;

class PublishSpImageUploadCallback implements com.lantatia.emulian.core.HttpRequests.Callback {
    final PublishSPActivity activity;
    final int index;

    PublishSpImageUploadCallback(PublishSPActivity activity, int i) {
        this.activity = activity;
        index = i;
    }

    @Override
    public void onFail(String failMsg) {
        activity.stopWaiting();
        activity.toast(failMsg);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.stopWaiting();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The path is read from "saveto", and optString yields an empty string when that key
            // is missing. A non-JSON body or an index outside imageViews is caught and reported as
            // an upload failure.
            String saveTo = jsonObject.optString("saveto");
            activity.imageViews[index].setImage(saveTo);
        } catch (Exception e) {
            activity.toast("图片上传失败，请稍后重试");
        }
    }
}
