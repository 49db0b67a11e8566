/*
 * When the location drawer closes, drops unconfirmed picks by restoring the selected province and
 * city from the confirmed ones. It then re-marks both adapter lists to match and refreshes them.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOLocationInfo;
import com.lantatia.emulian.view.DoubleSameSideChildDrawerLayout;

class HomeBODrawerCloseListener implements DoubleSameSideChildDrawerLayout.DrawerCloseListener {

    final HomeBOFragment fragment;

    HomeBODrawerCloseListener(HomeBOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void drawerClose() {

        fragment.selectedCity = fragment.confirmedCity;
        fragment.selectedProvince = fragment.confirmedProvince;

        // A null confirmed value shows as empty text.
        fragment.cityTv.setText(fragment.confirmedCity == null ? "" : fragment.confirmedCity.name);
        fragment.provinceTv.setText(fragment.confirmedProvince == null ? "" : fragment.confirmedProvince.name);

        String provinceName = fragment.confirmedProvince == null ? "" : fragment.confirmedProvince.name;
        String cityName = fragment.confirmedCity == null ? "" : fragment.confirmedCity.name;

        // Marks entries by name, so every entry whose name equals the confirmed one is selected;
        // with nothing confirmed, the empty name matches only entries whose name is empty.
        for (BOLocationInfo o : fragment.firstList) {
            o.selected = o.name.equals(provinceName);
        }

        for (BOLocationInfo o : fragment.secondList) {
            o.selected = o.name.equals(cityName);
        }

        fragment.firstAdapter.notifyDataSetChanged();
        fragment.secondAdapter.notifyDataSetChanged();
    }
}
