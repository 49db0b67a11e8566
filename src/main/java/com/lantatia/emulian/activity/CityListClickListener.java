/*
 * Forwards each click on the attached view to CityListActivity.loadCities, so every tap starts a
 * fresh load of the city data.
 */
package com.lantatia.emulian.activity;

import android.view.View;

/**
 * Every click loads the city list again.
 */
class CityListClickListener implements View.OnClickListener {
    final CityListActivity activity;

    CityListClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadCities();
    }
}
