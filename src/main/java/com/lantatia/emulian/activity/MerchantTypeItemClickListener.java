/*
 * Applies a merchant type picked in the bottom sheet. The chosen item's name goes into the
 * activity's typeTv, the whole BOMerchantTypeInfo is kept as that view's tag for later reading,
 * and then the sheet closes.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.bean.BOMerchantTypeInfo;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.List;

class MerchantTypeItemClickListener implements OnItemClickListener {
    final BOMerchantInfoEditActivity activity;
    final List[] lists;
    final BottomSheetView view;

    MerchantTypeItemClickListener(BOMerchantInfoEditActivity activity, List[] listArr, BottomSheetView bottomSheetView) {
        this.activity = activity;
        this.lists = listArr;
        this.view = bottomSheetView;
    }

    @Override
    public void onItemClick(View view, int pos) {
        // pos indexes lists[0] directly, so the sheet's rows must follow that list's order, and
        // lists[0] must be filled before any click.
        this.activity.typeTv.setText(((BOMerchantTypeInfo) this.lists[0].get(pos)).name);
        this.activity.typeTv.setTag(this.lists[0].get(pos));
        this.view.dismiss();
    }
}
