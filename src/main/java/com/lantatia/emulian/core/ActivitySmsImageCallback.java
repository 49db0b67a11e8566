package com.lantatia.emulian.core;

import android.content.Context;

import com.bumptech.glide.Glide;

import org.json.JSONException;

/**
 * Shows the picture code whose address the server returns in the activity's imageSmsIv.
 */
class ActivitySmsImageCallback implements HttpRequests.Callback {
    final BaseActivity activity;
    final Context context;

    ActivitySmsImageCallback(BaseActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(String url) throws JSONException {
        // Each request gets a new address, so the picture is never taken from an old cache entry.
        Glide.with(context).load(url).into(activity.imageSmsIv);
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
    }
}
