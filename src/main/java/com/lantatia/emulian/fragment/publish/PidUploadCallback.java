/*
 * Handles the reply to the first image upload for a BaseSourceFragment. A non-empty pid string
 * plus pidSuffix goes into sourceInfo.pidStr, and the flow then continues with the detail images
 * instead of submitting. A failed request or an empty reply hides loading and shows a message.
 */
package com.lantatia.emulian.fragment.publish;

import android.text.TextUtils;

import com.lantatia.emulian.bean.ImageBean;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class PidUploadCallback implements HttpRequests.Callback {
    final BaseSourceFragment fragment;

    PidUploadCallback(BaseSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String s) {
        fragment.hideLoading();
        fragment.showMessage("图片没有上传成功！\n\n1.网络缓慢，请稍后再试；\n2.图片过大；");
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        fragment.imageBean = GsonHolder.getGson().fromJson(s, ImageBean.class);
        if (fragment.imageBean != null) {
            if(!TextUtils.isEmpty(fragment.imageBean.getPidStr())) {
                // Same comma join as for the detail images: pid string "x" with pidSuffix "y"
                // gives "x,y".
                fragment.sourceInfo.pidStr = fragment.imageBean.getPidStr() + "," + fragment.pidSuffix;
                fragment.onImageUploaded();
                // Loading is not hidden on this path, because the next step, uploading
                // detailImageList, starts right away.
                fragment.uploadDetailImages(fragment.detailImageList);
            } else {
                fragment.hideLoading();
                fragment.showMessage("没有图片上传");
            }
        } else {
            fragment.hideLoading();
            fragment.showMessage("没有图片上传");
        }
    }
}
