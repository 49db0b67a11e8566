package com.lantatia.emulian.activity;

import android.view.View;

/**
 * Forwards every click to the activity's handleClick.
 */
class CityListClickListener implements View.OnClickListener {
    final CityListActivity activity;

    CityListClickListener(CityListActivity citylistactivity) {
        activity = citylistactivity;
    }

    @Override
    public void onClick(View view) {
        activity.handleClick();
    }
}
