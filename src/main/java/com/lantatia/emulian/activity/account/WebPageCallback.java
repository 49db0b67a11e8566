/*
 * Opens a web page for the cashier, using the whole response body as the URL and the goods-credit
 * string as the title; a failure only shows its message as a toast and leaves the waiting
 * indicator alone.
 */
package com.lantatia.emulian.activity.account;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class WebPageCallback implements HttpRequests.Callback {
    final CashierActivity activity;

    WebPageCallback(CashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        BaseWebViewActivity.openUrl(activity.mContext,result,activity.getString(R.string.goods_credit),false);
    }
}
