/*
 * Handles a home page request for MyHomePageEditActivity: on success the reply is parsed as a
 * string into sequence and loadBackgroundList starts; on failure the loading view shows a network
 * error and the message is toasted.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class HomePageEditCallback2 implements HttpRequests.Callback {
  final MyHomePageEditActivity activity;

  HomePageEditCallback2(MyHomePageEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFail(String msg) {
    activity.loadingView.netErr();
    activity.toast(msg);
  }

  @Override
  public void onSuccess(String result) throws JSONException {
    activity.sequence = GsonHolder.getGson().fromJson(result, String.class);
    activity.loadBackgroundList();
  }
}
