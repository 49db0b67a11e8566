package com.lantatia.emulian.myhomebutton.ui;

import com.lantatia.emulian.core.HttpRequests;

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
    }

    @Override
    public void onFail(String msg)
    {
        activity.toast(msg);
    }
}
