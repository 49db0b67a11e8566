package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.ImageBean;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.view.EditImageViewForHomePage;

import org.json.JSONException;

/**
 * Upload of one certificate photo: the slot it was picked for then holds the uploaded URL, which
 * validateInput reads. A failed upload empties the slot, so no local path is submitted.
 */
class CertPicUploadCallback implements HttpRequests.Callback {
    final BOMerchantInfoEditActivity activity;
    final EditImageViewForHomePage imageView;

    CertPicUploadCallback(BOMerchantInfoEditActivity activity, EditImageViewForHomePage imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onFail(String message) {
        activity.stopWaiting();
        activity.toast(message);
        imageView.setImage(null);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.stopWaiting();
        ImageBean bean = GsonHolder.getGson().fromJson(response, ImageBean.class);
        if (bean != null && bean.fileurlArray != null && bean.fileurlArray.size() > 0) {
            imageView.setImage(bean.fileurlArray.get(0));
        } else {
            imageView.setImage(null);
        }
    }
}
