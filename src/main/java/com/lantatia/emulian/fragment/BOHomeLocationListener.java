/*
 * Handles a tap on HomeBOFragment's location list: it closes the drawer, pushes a changed location
 * to every non-null list fragment, updates each entry's selected flag and reloads the home data.
 */
package com.lantatia.emulian.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.bean.BORecommendLocationInfo;

/**
 * 首页筛选
 */
class BOHomeLocationListener implements AdapterView.OnItemClickListener {
    final HomeBOFragment fragment;

    BOHomeLocationListener(HomeBOFragment homeBOFragment) {
        this.fragment = homeBOFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.drawerLayout.closeDrawer(fragment.drawerView);
        BORecommendLocationInfo info = fragment.recommendLocations.get(position);
        if (fragment.selectedLocation == null || !fragment.selectedLocation.equals(info.location)) { // 选中的地区有变化
            fragment.selectedLocation = info.location;
            for (HomeBOListFragment listFragment : fragment.listFragments) {
                if (listFragment != null) {
                    listFragment.setLocation(fragment.selectedLocation);
                }
            }
        }
        // This runs even when the location is unchanged, so exactly the entries matching the
        // stored location are flagged before the adapter refreshes.
        for (BORecommendLocationInfo lInfo : fragment.recommendLocations) {
            lInfo.selected = lInfo.location.equals(fragment.selectedLocation);
        }
        fragment.recommendLocationAdapter.notifyDataSetChanged();
        fragment.loadData(false);
    }
}
