package com.lantatia.emulian.activity.publish;

import android.text.TextUtils;

import com.lantatia.emulian.bean.ImageBean;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Handles the upload of a newly picked video: its pid replaces videoPids, then the goods are saved.
 */
class UpdateSourceVideoCallback implements HttpRequests.Callback {
    final UpdateSourceActivity activity;

    UpdateSourceVideoCallback(UpdateSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        activity.stopWaiting();
        activity.showError("视频没有上传成功！\n\n1.网络缓慢，请稍后再试；\n2.视频过大；");
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        ImageBean bean = GsonHolder.getGson().fromJson(json, ImageBean.class);
        if (bean == null || TextUtils.isEmpty(bean.getPidStr())) {
            activity.stopWaiting();
            activity.showError("没有视频上传");
            return;
        }
        activity.videoPids = new ArrayList<>();
        activity.videoPids.add(bean.getPidStr());
        activity.video.pid = bean.getPidStr();
        activity.video.needUpLoad7ny = false;
        activity.saveSource();
    }
}
