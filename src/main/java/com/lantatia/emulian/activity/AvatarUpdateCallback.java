package com.lantatia.emulian.activity;

import android.app.Activity;

import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

/**
 * Saves the new avatar: the returned user becomes the current user, the preview shows its thumb
 * and the screen reports RESULT_OK so the profile screen refreshes its avatar.
 */
class AvatarUpdateCallback implements HttpRequests.Callback {
    final AvatarShowAndEditActivity activity;

    AvatarUpdateCallback(AvatarShowAndEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.stopWaiting();
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.stopWaiting();
        User user = GsonHolder.getGson().fromJson(response, User.class);
        MainApplication.setCurrentUser(user);
        activity.toast("头像上传成功");
        FrescoUtil.setImageUrl(activity.avatarView, user.thumb);
        activity.setResult(Activity.RESULT_OK);
    }
}
