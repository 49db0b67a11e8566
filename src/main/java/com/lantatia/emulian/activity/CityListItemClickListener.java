package com.lantatia.emulian.activity;

import android.view.View;
import android.widget.AdapterView;

class CityListItemClickListener implements AdapterView.OnItemClickListener {
  final CityListActivity activity;

  CityListItemClickListener(CityListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // An id of -1 is ignored; otherwise the id, not the position, indexes hotCityAdapter.
    if (id == -1) {
      return;
    }
    activity.selectCity(activity.hotCityAdapter.getItem((int) id));
  }
}
