/*
 * Ends the web screen's waiting state when the request finishes, whether it succeeds or fails. The
 * response body and the error text are both ignored.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class WaitingCallback implements HttpRequests.Callback {
    final BaseWebViewActivity activity;

    WaitingCallback(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.stopWaiting();
    }

    @Override
    public void onFail(String error) {
        activity.stopWaiting();
    }

}
