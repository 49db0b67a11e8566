/*
 * Callback for EnterpriseApi.submitEnterpriseInfo that opens the returned address in
 * BaseWebViewActivity.
 */
package com.lantatia.emulian.action;

import android.content.Context;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

/**
 * 打开商城授信页面
 */
final class OpenCreditWebCallback implements HttpRequests.Callback {
    final Context context;

    OpenCreditWebCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        // The response body is used as the URL directly, with no JSON parsing. The goods_credit
        // string is the title, and false is passed as the last argument.
        BaseWebViewActivity.openUrl(context, json, context.getString(R.string.goods_credit), false);
    }

    @Override
    public void onFail(String message) {
    }
}
