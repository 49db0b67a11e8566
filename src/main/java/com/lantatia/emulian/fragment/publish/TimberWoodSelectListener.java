/*
 * Species picker listener for STimberFragment: a tap within woodList's bounds stores that WoodInfo
 * in the fragment and shows its mcatname in woodTv.
 */
package com.lantatia.emulian.fragment.publish;

import android.view.View;

import com.lantatia.emulian.bean.WoodInfo;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetView;

/**
 * 原木品种选择接口
 * 
 */
class TimberWoodSelectListener implements OnItemClickListener {
    /**类实例指针*/
    final STimberFragment fragment;
    /**弹出框实例指针*/
    final BottomSheetView sheet;

    TimberWoodSelectListener(STimberFragment fragment, BottomSheetView sheet) {
        this.fragment = fragment;
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null list or a position past its end leaves the selection unchanged; the sheet closes
        // either way.
        if (this.fragment.woodList != null && this.fragment.woodList.size() > position) {
            this.fragment.woodInfo = (WoodInfo) this.fragment.woodList.get(position);
            this.fragment.woodTv.setText(this.fragment.woodInfo.mcatname);
        }
        sheet.dismiss();
    }
}
