/*
 * Handles the server reply to the detail-image upload for a BaseSourceFragment. When the reply
 * carries a non-empty pid string, it stores that string joined with the fragment's pidSuffix in
 * sourceInfo.detailPidStr, notifies the fragment and submits. A failed request or an empty reply
 * hides the loading indicator and shows a message instead.
 */
package com.lantatia.emulian.fragment.publish;

import android.text.TextUtils;

import com.lantatia.emulian.bean.ImageBean;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class DetailPidUploadCallback implements HttpRequests.Callback {
    final BaseSourceFragment fragment;

    DetailPidUploadCallback(BaseSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String s) {
        fragment.hideLoading();
        fragment.showMessage("图片没有上传成功！\n\n1.网络缓慢，请稍后再试；\n2.图片过大；");
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        // The parsed bean is stored on the fragment itself, so it stays readable after this
        // callback returns.
        fragment.imageBean = GsonHolder.getGson().fromJson(s, ImageBean.class);
        if (fragment.imageBean != null) {
            if(!TextUtils.isEmpty(fragment.imageBean.getPidStr())) {
                // The suffix is appended after a comma: pid string "a,b" with pidSuffix "c" gives
                // "a,b,c".
                fragment.sourceInfo.detailPidStr = fragment.imageBean.getPidStr() + "," + fragment.pidSuffix;
                fragment.onImageUploaded();
                fragment.submit();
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
