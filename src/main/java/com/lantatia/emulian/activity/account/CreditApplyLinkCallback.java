/*
 * Handles the reply to a credit application link request for the cashier: both outcomes stop the
 * waiting indicator, a failure shows its message as a toast, and a success opens the returned link
 * in a web view titled with the goods-credit string.
 */
package com.lantatia.emulian.activity.account;

import android.text.TextUtils;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;
import org.json.JSONObject;

class CreditApplyLinkCallback implements HttpRequests.Callback {
    final CashierActivity activity;

    CreditApplyLinkCallback(CashierActivity activity) {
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
        JSONObject jo=new JSONObject(result);
        // optString yields an empty string when the key is missing, so a reply without apply_link
        // opens nothing.
        String applyLink=jo.optString("apply_link");
        if(!TextUtils.isEmpty(applyLink))
            BaseWebViewActivity.openUrl(activity,applyLink,activity.getString(R.string.goods_credit),false);
    }
}
