/*
 * Handles the repayment-result request for RepaymentResultActivity. Both paths first end the
 * waiting indicator and then show a toast; success also closes the activity.
 */
package com.lantatia.emulian.activity.xmcredit;

import android.text.TextUtils;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class RepaymentResultCallback implements HttpRequests.Callback {
    RepaymentResultCallback(RepaymentResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String err) {
        activity.stopWaiting();
        activity.toast(err);
    }

    @Override
    public void onSuccess(String resp) throws JSONException {
        activity.stopWaiting();
        // Only a response equal to "true", ignoring case, counts as success; empty, null or any
        // other text keeps the screen open.
        if (!TextUtils.isEmpty(resp) && resp.equalsIgnoreCase("true")) {
            activity.toast("请求成功！");
            activity.finish();
        } else {
            activity.toast("请求失败！");
        }
    }

    final RepaymentResultActivity activity;
}
