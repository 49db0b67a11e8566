/*
 * Writes the station tapped in the picker sheet back into the agency screen, keeping
 * selectedStation and the displayed station name in step, and always closes the sheet.
 */
package com.lantatia.emulian.activity.agency;

import android.view.View;

import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetView;

class StationPickListener implements OnItemClickListener {
    final AgencyActivity activity;
    final BottomSheetView sheet;

    StationPickListener(AgencyActivity activity, BottomSheetView sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(View view, int pos) {
        // A position outside the list changes nothing: with three stations, pos 3 fails the size
        // check, yet the sheet is still dismissed.
        if (activity.stations != null && activity.stations.size() > pos) {
            activity.selectedStation = activity.stations.get(pos);
            activity.stationView.setText(activity.selectedStation.sStationName);
        }
        sheet.dismiss();
    }
}
