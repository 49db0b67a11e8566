/*
 * Request callback for GuideActivity whose success and failure methods are both empty, so nothing
 * here acts on the reply.
 */
package com.lantatia.emulian.activity;

import org.json.JSONException;

class GuideCallback implements com.lantatia.emulian.core.HttpRequests.Callback {
    final GuideActivity activity;

    GuideCallback(GuideActivity guideActivity){
        this.activity = guideActivity;
    }

    @Override
    public void onFail(String message) {
    }

    @Override
    public void onSuccess(String response) throws JSONException {
    }
}
