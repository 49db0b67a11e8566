/*
 * Handles a tap in the location bottom sheet. It copies the chosen BOLocationInfo's mark and name
 * into the province or city location of the activity and sets the matching button text. It then
 * dismisses the sheet.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.bean.BOLocationInfo;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetView;

class BOLocationPickListener implements OnItemClickListener {
    final BOInfoPublishAndEditActivity activity;
    final String type;
    final BottomSheetView sheet;

    BOLocationPickListener(BOInfoPublishAndEditActivity activity, String type, BottomSheetView sheet) {
        this.activity = activity;
        this.type = type;
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(View v, int position) {
        // If the list is null or the position is out of range, the update is skipped, but the
        // sheet is still dismissed.
        if (activity.locationList != null && activity.locationList.size() > position) {
            BOLocationInfo info = (BOLocationInfo) activity.locationList.get(position);
            // Type strings other than "province" or "city" change nothing.
            if ("province".equals(type)) {
                activity.provinceLocation.mark = info.mark;
                activity.provinceLocation.name = info.name;
                activity.provinceBtn.setText(info.name);
                // Picking a province clears the city text, mark and name, so a city chosen earlier
                // is not kept with the new province.
                activity.cityBtn.setText("");
                activity.cityLocation.mark = "";
                activity.cityLocation.name = "";
            } else if ("city".equals(type)) {
                activity.cityLocation.mark = info.mark;
                activity.cityLocation.name = info.name;
                activity.cityBtn.setText(info.name);
            }
        }
        sheet.dismiss();
    }
}
