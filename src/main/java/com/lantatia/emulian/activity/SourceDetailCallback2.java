/*
 * Request callback for SourceDetailActivity whose success and failure handlers both do nothing, so
 * any response is discarded.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class SourceDetailCallback2 implements HttpRequests.Callback {
    private final SourceDetailActivity activity;

    SourceDetailCallback2(SourceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String err) {
    }

    @Override
    public void onSuccess(String jsonStr) throws JSONException {
    }
}
