/*
 * Handles the response to the image upload that LoadPackFragment starts before its load-pack
 * request. A parsed ImageBean goes on to uploadLoadPack, and anything else shows the failure
 * toast.
 */
package com.lantatia.emulian.fragment.order;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.ImageBean;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class ImageUploadCallback implements HttpRequests.Callback {
    final LoadPackFragment fragment;

    ImageUploadCallback(LoadPackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String msg) {
        fragment.hideLoading();
        fragment.showToast(fragment.context.getString(R.string.order_dialog_failure));
    }

    @Override
    public void onSuccess(String msg) throws JSONException {
        ImageBean bean = GsonHolder.getGson().fromJson(msg, ImageBean.class);
        // A body that parses to null, or that has no pidArray, counts as a failure. The loading
        // indicator is hidden after either branch.
        if(bean != null && bean.pidArray != null) {
            fragment.uploadLoadPack(bean);
        } else {
            fragment.showToast(fragment.context.getString(R.string.order_dialog_failure));
        }
        fragment.hideLoading();
    }
}
