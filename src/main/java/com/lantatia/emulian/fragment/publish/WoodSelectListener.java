/*
 * Reacts to a tap in SSPFFragment's species bottom sheet. The tapped WoodInfo becomes the
 * fragment's woodInfo, its category name is shown in the species view, and the sheet closes.
 */
package com.lantatia.emulian.fragment.publish;

import android.view.View;

import com.lantatia.emulian.bean.WoodInfo;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetView;

class WoodSelectListener implements OnItemClickListener {
    final SSPFFragment fragment;
    final BottomSheetView dialog;

    WoodSelectListener(SSPFFragment sspfFragment, BottomSheetView bottomSheetView) {
        fragment = sspfFragment;
        dialog = bottomSheetView;
    }

    @Override
    public void onItemClick(View view, int pos) {
        // A null list or a position past the end changes nothing, yet the sheet below is still
        // dismissed.
        if (fragment.woodList != null && fragment.woodList.size() > pos) {
            fragment.woodInfo = (WoodInfo) fragment.woodList.get(pos);
            fragment.woodTv.setText(fragment.woodInfo.mcatname);
        }

        dialog.dismiss();
    }
}
