/*
 * Category picker listener for BasePurchaseFragment. A tap within woodList's bounds writes the
 * WoodInfo's mcatname and mcatId into purchaseDetail and shows the name in extraTv. The sheet is
 * dismissed in every case.
 */
package com.lantatia.emulian.fragment.publish;

import android.view.View;

import com.lantatia.emulian.bean.WoodInfo;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetView;

/**
 * 品类选择接口
 * 
 */
class WoodCategoryItemClickListener implements OnItemClickListener {
    final BasePurchaseFragment fragment;
    final BottomSheetView sheet;

    WoodCategoryItemClickListener(BasePurchaseFragment fragment, BottomSheetView sheet) {
        this.fragment = fragment;
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null list or an out-of-range position leaves purchaseDetail and extraTv unchanged.
        if (fragment.woodList != null && fragment.woodList.size() > position) {
            WoodInfo woodInfo = fragment.woodList.get(position);
            fragment.extraTv.setText(woodInfo.mcatname);
            fragment.purchaseDetail.mcatName = woodInfo.mcatname;
            fragment.purchaseDetail.mcatId = woodInfo.mcatId;
        }
        sheet.dismiss();
    }
}
