/*
 * Request callback for the guide screen; its success and failure handlers both do nothing, so the
 * response is ignored either way.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class GuideCallback2 implements HttpRequests.Callback {
    final GuideActivity activity;

    GuideCallback2(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) throws JSONException {

    }

    @Override
    public void onFail(String msg) {

    }
}
