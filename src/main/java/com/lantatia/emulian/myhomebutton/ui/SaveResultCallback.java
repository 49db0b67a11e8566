package com.lantatia.emulian.myhomebutton.ui;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.prefs.event.HomeRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Reports whether the server kept the user's menu choice; it is saved locally either way.
 */
class SaveResultCallback implements HttpRequests.Callback
{
    final MenuManageActivity activity;

    SaveResultCallback(MenuManageActivity aActivity)
    {
        activity = aActivity;
    }

    @Override
    public void onSuccess(String response) throws JSONException
    {
        activity.toast("保存成功");
        EventBus.getDefault().post(new HomeRefreshEvent());
    }

    @Override
    public void onFail(String msg)
    {
        activity.toast(msg);
    }
}
