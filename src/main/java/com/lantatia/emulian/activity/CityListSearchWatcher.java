package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Filters the city list by area name each time the search text changes.
 */
class CityListSearchWatcher implements TextWatcher {
    private final CityListActivity activity;

    CityListSearchWatcher(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty query shows the full list again instead of filtering.
        if (s.toString().length() == 0) {
            activity.cityAdapter.setCities(activity.cityList);
            activity.cityAdapter.notifyDataSetChanged();
        } else {
            String key = activity.searchEt.getText().toString();
            if (TextUtils.isEmpty(key));
            // tempCityList is rebuilt on every change; contains is case-sensitive, so "bei" will
            // not match "Bei".
            activity.tempCityList.clear();
            for (int i = 0; i < activity.cityList.size(); i++) {
                if (activity.cityList.get(i).areaname.contains(key)) {
                    activity.tempCityList.add(activity.cityList.get(i));
                }
            }
            // The adapter is switched to tempCityList, which the next change clears and refills.
            activity.cityAdapter.setCities(activity.tempCityList);
            activity.cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
