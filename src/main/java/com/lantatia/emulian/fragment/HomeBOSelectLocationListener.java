/*
 * Handles a pick in the province location list and closes the drawer afterwards.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.adapter.LocationAdapter;
import com.lantatia.emulian.bean.BOLocationInfo;

class HomeBOSelectLocationListener implements LocationAdapter.OnLocationSelectListener {

    final HomeBOFragment fragment;

    HomeBOSelectLocationListener(HomeBOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationSelected(boolean isProvince, BOLocationInfo locationInfo) {
        // Only entries flagged as non-province are taken; they are stored as selectedProvince and
        // shown in provinceTv, while province entries change nothing.
        if (!isProvince) {
            fragment.selectedProvince = locationInfo;
            fragment.provinceTv.setText(locationInfo.name);

            // 清空区县选择
            fragment.selectedCity = null;
            fragment.cityTv.setText("");
        }

        fragment.drawerLayout.closeDrawer(fragment.drawerContent);
    }
}
