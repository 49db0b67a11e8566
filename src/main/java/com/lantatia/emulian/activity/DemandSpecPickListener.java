/*
 * Applies a spec picked from a bottom sheet to the demand order form. It stores the SpecInfo on
 * the activity, fills the length, price and unit fields and clears the quantity. The sheet is then
 * dismissed.
 */
package com.lantatia.emulian.activity;

import android.view.View;
import android.widget.TextView;

import com.lantatia.emulian.bean.SpecInfo;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.List;

class DemandSpecPickListener implements OnItemClickListener {
  final DemandOrderActivity activity;
  final List specList;
  final BottomSheetView bottomSheet;

  DemandSpecPickListener(DemandOrderActivity activity, List specList, BottomSheetView bottomSheet) {
    this.activity = activity;
    this.specList = specList;
    this.bottomSheet = bottomSheet;
  }

  @Override
  public void onItemClick(View view, int position) {
    List list = this.specList;
    // A null list or an out-of-range position leaves the form as it was, but the sheet is still
    // dismissed below.
    if (list != null && list.size() > position) {
      this.activity.selectedSpec = (SpecInfo) this.specList.get(position);
      TextView lengthView = this.activity.lengthTv;
      StringBuilder lengthText = new StringBuilder();
      // Length text is specLength followed by the 米 suffix; a specLength of 6 gives "6米".
      lengthText.append(this.activity.selectedSpec.specLength);
      lengthText.append("米");
      lengthView.setText(lengthText.toString());
      TextView priceView = this.activity.priceTv;
      StringBuilder priceText = new StringBuilder();
      // Price text is MoneyUtils.format(price), then "元/", then pUnit. The unit field gets pUnit
      // by itself.
      priceText.append(MoneyUtils.format(this.activity.selectedSpec.price));
      priceText.append("元/");
      priceText.append(this.activity.selectedSpec.pUnit);
      priceView.setText(priceText.toString());
      this.activity.unitTv.setText(this.activity.selectedSpec.pUnit);
      // The quantity is cleared so an amount typed for the previous spec does not carry over.
      this.activity.numEt.setText((CharSequence) null);
    }

    this.bottomSheet.dismiss();
  }
}
