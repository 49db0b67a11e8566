package com.lantatia.emulian.adapter;

import android.widget.Filter;

import com.lantatia.emulian.bean.AreaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Narrows CitySortAdapter to the cities whose name contains the typed text. The search always
 * runs over the adapter's full list, so an empty text shows every city again.
 */
class CityFilter extends Filter {
    final CitySortAdapter adapter;

    CityFilter(CitySortAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String text = constraint == null ? "" : constraint.toString().trim();
        List<AreaInfo> matches = new ArrayList<>();
        for (AreaInfo city : adapter.sourceCities) {
            if (city.areaname != null && city.areaname.contains(text)) {
                matches.add(city);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    /**
     * Shows the matches as a new list, so sourceCities keeps the full set.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.cities = (List<AreaInfo>) results.values;
        adapter.notifyDataSetChanged();
    }
}
