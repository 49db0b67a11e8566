/*
 * Handles the reply to a request sent before dialling the contact on BOSourceDetailActivity.
 * Success and failure both stop the waiting indicator and then call detailInfo.phone, so the
 * request's outcome never prevents the call.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.PhoneUtils;

import org.json.JSONException;

class SourceDetailPhoneCallback implements HttpRequests.Callback {
    final BOSourceDetailActivity activity;

    SourceDetailPhoneCallback(BOSourceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String response) {
        this.activity.stopWaiting();
        // detailInfo must already be loaded, because its phone field is read directly.
        PhoneUtils.call(((BaseActivity) this.activity).mContext, this.activity.detailInfo.phone);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        this.activity.stopWaiting();
        PhoneUtils.call(((BaseActivity) this.activity).mContext, this.activity.detailInfo.phone);
    }
}
