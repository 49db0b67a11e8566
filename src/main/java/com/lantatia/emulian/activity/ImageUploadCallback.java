package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.ImageBean;
import com.lantatia.emulian.bean.PicInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

/**
 * Upload of the new license pictures. The returned URLs come in the order of the pictures that
 * still needed uploading; each such picture takes its URL and counts as uploaded, and the
 * comma-joined list is rebuilt. On failure the new pictures stay out of that list.
 */
class ImageUploadCallback implements HttpRequests.Callback {
    final BOMerchantInfoEditActivity activity;

    ImageUploadCallback(BOMerchantInfoEditActivity activity) {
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
        ImageBean bean = GsonHolder.getGson().fromJson(response, ImageBean.class);
        if (bean != null && bean.fileurlArray != null) {
            int index = 0;
            for (PicInfo pic : activity.picList) {
                if (pic.needUpLoad7ny && index < bean.fileurlArray.size()) {
                    pic.url = bean.fileurlArray.get(index);
                    if (bean.pidArray != null && index < bean.pidArray.size()) {
                        pic.pid = bean.pidArray.get(index);
                    }
                    pic.needUpLoad7ny = false;
                    index++;
                }
            }
        }
        activity.buildImageUrls();
        activity.picAdapter.notifyDataSetChanged();
    }
}
