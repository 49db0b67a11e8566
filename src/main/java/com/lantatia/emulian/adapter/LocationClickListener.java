/*
 * Applies single-choice selection when a location row is tapped, then tells the LocationAdapter's
 * listener whether the tapped location was already selected. With no listener set, the tap changes
 * nothing.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.BOLocationInfo;

class LocationClickListener implements View.OnClickListener {
    final LocationAdapter adapter;
    final BOLocationInfo location;

    LocationClickListener(LocationAdapter adapter, BOLocationInfo location) {
        this.adapter = adapter;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            if (location.selected) {
                adapter.listener.onLocationSelected(true, location);
            } else {
                // 只能选择一个地区
                for (BOLocationInfo info: adapter.locations) {
                    info.selected = false;
                }

                // Example: if A is selected and B is tapped, the loop clears A, B becomes
                // selected, and the listener receives (false, B).
                location.selected = true;
                adapter.listener.onLocationSelected(false, location);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
