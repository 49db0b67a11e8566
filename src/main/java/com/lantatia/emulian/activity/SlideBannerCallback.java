/*
 * Receives the drawables loaded for one slide tab and adds that tab to MainActivity using two of
 * them; an empty list or a list with a single drawable falls back to initTabs.
 */
package com.lantatia.emulian.activity;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import com.lantatia.emulian.bean.SlideInfo;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.DrawableLoader;

import java.util.List;

class SlideBannerCallback implements DrawableLoader.OnResultListener {
  final MainActivity activity;
  final LayoutInflater inflater;
  final String title;
  final Class type;
  final SlideInfo info;

  SlideBannerCallback(MainActivity activity, LayoutInflater inflater, String title, Class type, SlideInfo info) {
    this.activity = activity;
    this.inflater = inflater;
    this.title = title;
    this.type = type;
    this.info = info;
  }

  @Override
  public void onResult(List<Drawable> list) {
    // The first two drawables become the tab's two images, and only the title "tab_market" also
    // passes the activity's marketArgs.
    if (ListUtils.isNotEmpty(list) && list.size() > 1) {
      activity.addTabWithDrawables(inflater, title, type, list.get(0), list.get(1), info.title,
          title.equals("tab_market") ? activity.marketArgs : null);
    } else {
      activity.initTabs();
    }
  }
}
