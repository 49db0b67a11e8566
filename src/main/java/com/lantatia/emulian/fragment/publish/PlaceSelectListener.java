/*
 * Reacts to a tap in SSPFFragment's place bottom sheet. The tapped PlaceInfo becomes the
 * fragment's placeInfo, its area name is shown in the place view, and the sheet closes.
 */
package com.lantatia.emulian.fragment.publish;

import android.view.View;

import com.lantatia.emulian.bean.PlaceInfo;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetView;

class PlaceSelectListener implements OnItemClickListener {
    final SSPFFragment fragment;
    final BottomSheetView dialog;

    PlaceSelectListener(SSPFFragment sspfFragment, BottomSheetView bottomSheetView) {
        fragment = sspfFragment;
        dialog = bottomSheetView;
    }

    @Override
    public void onItemClick(View view, int pos) {
        // A null list or a position past the end changes nothing, yet the sheet below is still
        // dismissed.
        if (fragment.placeList != null && fragment.placeList.size() > pos) {
            fragment.placeInfo = (PlaceInfo) fragment.placeList.get(pos);
            fragment.placeTv.setText(fragment.placeInfo.proAreaName);
        }

        dialog.dismiss();
    }
}
