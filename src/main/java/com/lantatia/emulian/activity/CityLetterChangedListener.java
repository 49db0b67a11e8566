package com.lantatia.emulian.activity;

import com.lantatia.emulian.utils.LogUtil;
import com.lantatia.emulian.view.sidebar.LetterSideBar;

class CityLetterChangedListener implements LetterSideBar.OnTouchingLetterChangedListener {
  final CityListActivity activity;

  CityLetterChangedListener(CityListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTouchingLetterChanged(String s) {
    LogUtil.d(CityListActivity.TAG, "onTouchingLetterChanged  letter: " + s);
    // s must be non-empty; its first char picks the section, and the list jumps to that section's
    // first row.
    int position = activity.sectionAdapter.getPositionForSection(s.charAt(0));
    activity.cityListView.setSelection(position);
  }
}
