/*
 * Stores the startup check's reply in AppPrefs as the log-back toggle. One second later it sends
 * the start handler message 0 if the stored value reads "true", and message 1 otherwise.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class StartCheckCallback implements HttpRequests.Callback {
    final StartActivity activity;

    StartCheckCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        AppPrefs.setLogBackToggle(response);

        // The choice rereads the stored value rather than using the response directly.
        if ("true".equals(AppPrefs.getLogBackToggle())) {
            activity.handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            activity.handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void onFail(String error) {
        // A failed request stores "false", so it takes the same message-1 path.
        AppPrefs.setLogBackToggle("false");
        activity.handler.sendEmptyMessageDelayed(1, 1000);
    }

}
