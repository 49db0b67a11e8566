/*
 * Handles the reply to the proof image upload for OfflinePayActivity: a parsed reply with file
 * URLs goes on to uploadImages, and anything else closes the waiting dialog and shows the failure
 * dialog.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.bean.ImageBean;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

/**
 * 图片上传完成后的回调
 */
class ImageUploadCallback implements HttpRequests.Callback {
    final OfflinePayActivity activity;

    ImageUploadCallback(OfflinePayActivity A) {
        activity = A;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        ImageBean imageBean = GsonHolder.getGson().fromJson(content, ImageBean.class);
        // 直接提交
        if (imageBean != null && imageBean.fileurlArray != null) {
            activity.uploadImages(imageBean.fileurlArray);
        } else {
            activity.stopWaiting();
            activity.showUploadFailDialog();
        }
    }

    @Override
    public void onFail(String code) {
        activity.stopWaiting();
        activity.showUploadFailDialog();
    }
}
