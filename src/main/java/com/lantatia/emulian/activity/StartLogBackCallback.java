/*
 * Handles the start screen's log-back request. Success updates the log-back tag in AppPrefs and
 * logs the response. Failure only logs the message and leaves the tag unchanged.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.LogUtils;

import org.json.JSONException;

class StartLogBackCallback implements HttpRequests.Callback {
  final StartActivity activity;

  StartLogBackCallback(StartActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFail(String message) {
    StringBuilder logText = new StringBuilder();
    logText.append("LogBackFail: ");
    logText.append(message);
    LogUtils.log(logText.toString());
  }

  @Override
  public void onSuccess(String response) throws JSONException {
    // The tag moves only here, on success, before the response is logged.
    AppPrefs.updateLogBackTag();
    StringBuilder logText = new StringBuilder();
    logText.append("LogBack: ");
    logText.append(response);
    LogUtils.log(logText.toString());
  }
}
