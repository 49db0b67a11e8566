/*
 * Handles the reply to an agency application. Both outcomes stop the waiting indicator, and a
 * failure shows its message. A success opens the result screen, posts a PurchaseSucEvent on the
 * default EventBus and closes the apply screen.
 */
package com.lantatia.emulian.activity.agency;

import android.text.TextUtils;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.PurchaseSucEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class ApplySubmitCallback implements HttpRequests.Callback {
    final AgencyActivity activity;

    ApplySubmitCallback(AgencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.stopWaiting();
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        activity.stopWaiting();
        // Only a body equal to true, ignoring case, counts as success: TRUE passes, while an empty
        // body or false shows the apply-failed toast.
        if (TextUtils.isEmpty(result) || !result.equalsIgnoreCase
                ("true"))
            activity.toast("申请失败,请稍后再试");
        else {
            AgencyResultActivity.launch(activity.mContext);
            EventBus.getDefault().post(new PurchaseSucEvent());
            activity.finish();
        }
    }
}
