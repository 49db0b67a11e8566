/*
 * Place picker listener for STimberFragment: a tap within placeList's bounds stores that PlaceInfo
 * in the fragment and shows its proAreaName in placeTv.
 */
package com.lantatia.emulian.fragment.publish;

import android.view.View;

import com.lantatia.emulian.bean.PlaceInfo;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetView;

/**
 * 原木产地选择接口
 * 
 */
class TimberPlaceSelectListener implements OnItemClickListener {
    /**类实例指针*/
    final STimberFragment fragment;
    /**弹出框实例指针*/
    final BottomSheetView sheet;

    TimberPlaceSelectListener(STimberFragment fragment, BottomSheetView sheet) {
        this.fragment = fragment;
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null list or an out-of-range position changes nothing, but the sheet is still
        // dismissed below.
        if (this.fragment.placeList != null && this.fragment.placeList.size() > position) {
            this.fragment.placeInfo = (PlaceInfo) this.fragment.placeList.get(position);
            this.fragment.placeTv.setText(this.fragment.placeInfo.proAreaName);
        }
        sheet.dismiss();
    }
}
