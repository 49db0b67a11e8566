/*
 * Decides how MainActivity builds its tabs from the slide request: a non-empty parsed list goes to
 * showSlides, while a failed request or an empty list falls back to initTabs.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class MainDataCallback2 implements HttpRequests.Callback {
  final MainActivity activity;

  MainDataCallback2(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFail(String msg) {
    activity.initTabs();
  }

  @Override
  public void onSuccess(String result) throws JSONException {
    List slides = (List) GsonHolder.getGson().fromJson(result, new SlideListTypeToken(this).getType());
    if (ListUtils.isNotEmpty(slides)) {
      activity.showSlides(slides);
    } else {
      activity.initTabs();
    }
  }
}
