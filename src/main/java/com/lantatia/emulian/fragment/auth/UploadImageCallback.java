/*
 * Handles the single-image upload reply for one photo slot. The loading indicator is hidden either
 * way, and a failure shows the error text. On success the reply is parsed into an ImageBean, and
 * its first URL is put into the slot whose index was given at construction.
 */
package com.lantatia.emulian.fragment.auth;

import com.lantatia.emulian.bean.ImageBean;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class UploadImageCallback implements HttpRequests.Callback {
    final BaseAuthFragment fragment;
    final int index;

    UploadImageCallback(BaseAuthFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onFail(String err) {
        fragment.hideLoading();
        fragment.showToast(err);
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        fragment.hideLoading();
        ImageBean bean = GsonHolder.getGson().fromJson(json, ImageBean.class);
        // Only the first entry of fileurlArray is used, since each request uploads a single
        // picture.
        fragment.imageViews[index].setImage(bean.fileurlArray.get(0));
    }
}
