/*
 * Applies a wood type picked from a bottom sheet to the demand order form and dismisses the sheet.
 * Choosing a wood drops the chosen spec and clears the length, price and unit fields, which
 * DemandSpecPickListener fills from a spec.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.bean.WoodInfo;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.List;

class DemandWoodPickListener implements OnItemClickListener {
  final DemandOrderActivity activity;
  final List woodList;
  final BottomSheetView bottomSheet;

  DemandWoodPickListener(DemandOrderActivity activity, List woodList, BottomSheetView bottomSheet) {
    this.activity = activity;
    this.woodList = woodList;
    this.bottomSheet = bottomSheet;
  }

  @Override
  public void onItemClick(View view, int position) {
    List list = this.woodList;
    if (list != null && list.size() > position) {
      this.activity.selectedWood = (WoodInfo) this.woodList.get(position);
      this.activity.woodTv.setText(this.activity.selectedWood.mcatname);
      // Reset so that a spec from the previous wood does not stay selected; a spec has to be
      // picked again.
      this.activity.selectedSpec = null;
      this.activity.lengthTv.setText((CharSequence) null);
      this.activity.priceTv.setText((CharSequence) null);
      this.activity.unitTv.setText((CharSequence) null);
    }

    this.bottomSheet.dismiss();
  }
}
