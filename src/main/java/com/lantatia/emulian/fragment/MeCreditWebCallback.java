/*
 * Opens the reply text as a URL in the web view activity, titled with the credit string resource;
 * a failure opens nothing.
 */
package com.lantatia.emulian.fragment;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class MeCreditWebCallback implements HttpRequests.Callback {
    final MeFragment fragment;

    MeCreditWebCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        // The whole reply body is used as the address, with no parsing.
        BaseWebViewActivity.openUrl(fragment.activity, content,
                fragment.getString(R.string.goods_credit), false);
    }

    @Override
    public void onFail(String message) {

    }
}
