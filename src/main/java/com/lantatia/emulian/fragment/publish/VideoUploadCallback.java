/*
 * Handles the reply to a video upload. On success it keeps the returned id and goes on to collect
 * the form and submit the source.
 */
package com.lantatia.emulian.fragment.publish;

import android.text.TextUtils;

import com.lantatia.emulian.bean.ImageBean;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class VideoUploadCallback implements HttpRequests.Callback {

    final BaseSourceFragment fragment;

    VideoUploadCallback(BaseSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String nonNet) {
        // The progress dialog closes only here and on the no-id paths; success leaves it open
        // while submitSource runs.
        fragment.dismissProgress();
        fragment.showMessage("视频没有上传成功！\n\n1.网络缓慢，请稍后再试；\n2.视频过大；");
    }

    @Override
    public void onSuccess(String arg) throws JSONException {
        // The parsed bean is stored on the fragment itself, so the fragment can read it later.
        fragment.imageBean = GsonHolder.getGson().fromJson(arg, ImageBean.class);
        if (fragment.imageBean != null) {
            // videoPid is set before collectInputs and submitSource, so both run with the uploaded
            // video's id.
            if (!TextUtils.isEmpty(fragment.imageBean.getPidStr())) {
                // 上传完成，保存视频返回的图片id
                fragment.videoPid = fragment.imageBean.getPidStr();
                fragment.collectInputs();
                fragment.submitSource();
            } else {
                // A reply with no id clears videoPid and stops, without submitting.
                fragment.videoPid = "";
                fragment.dismissProgress();
                fragment.showMessage("没有视频上传");
            }
        } else {
            // A body that parses to null gets the same message as a reply with no id.
            fragment.dismissProgress();
            fragment.showMessage("没有视频上传");
        }
    }

}
