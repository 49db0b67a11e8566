/*
 * Handles a pick in the city location list: a non-province entry becomes the fragment's selected
 * city and is shown in its text view, and the drawer closes in every case.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.adapter.LocationAdapter;
import com.lantatia.emulian.bean.BOLocationInfo;

class HomeBOChooseLocationListener implements LocationAdapter.OnLocationSelectListener {

    final HomeBOFragment fragment;

    HomeBOChooseLocationListener(HomeBOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationSelected(boolean isProvince, BOLocationInfo locationInfo) {
        // Province entries change nothing but still close the drawer.
        if (!isProvince) {
            fragment.selectedCity = locationInfo;
            fragment.cityTv.setText(locationInfo.name);
        }

        fragment.drawerLayout.closeDrawer(fragment.drawerContent);
    }

}
