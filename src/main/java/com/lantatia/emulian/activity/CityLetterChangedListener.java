package com.lantatia.emulian.activity;

import com.lantatia.emulian.utils.LogUtils;
import com.lantatia.emulian.view.sidebar.LetterSideBar;

class CityLetterChangedListener implements LetterSideBar.OnTouchingLetterChangedListener {
  final CityListActivity activity;

  CityLetterChangedListener(CityListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTouchingLetterChanged(String s) {
    LogUtils.d(CityListActivity.TAG, "onTouchingLetterChanged  letter: " + s);
    // s must be non-empty; its first char picks the section, and the list jumps to that section's
    // first row, which comes after the hot-city header. A letter without cities (-1) moves nothing.
    int position = activity.cityAdapter.getPositionForSection(s.charAt(0));
    if (position >= 0) {
      activity.listView.setSelection(position + activity.listView.getHeaderViewsCount());
    }
  }
}
