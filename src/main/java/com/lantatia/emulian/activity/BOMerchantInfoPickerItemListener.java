/*
 * Item-click handler for a bottom-sheet list of certificate type names in
 * BOMerchantInfoEditActivity. The tapped name is shown in certTypeTv, its mapped type is stored as
 * that view's tag, and the sheet is dismissed.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.model.CertTypeNames;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.List;

class BOMerchantInfoPickerItemListener implements OnItemClickListener {
    final BOMerchantInfoEditActivity activity;
    final List items;
    final BottomSheetView sheet;

    BOMerchantInfoPickerItemListener(BOMerchantInfoEditActivity activity, List items, BottomSheetView sheet) {
        this.activity = activity;
        this.items = items;
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(View v, int position) {
        activity.certTypeTv.setText((CharSequence) items.get(position));
        // The tag holds the value CertTypeNames.nameToType maps the name to. The view therefore
        // carries both the readable name and its type value.
        activity.certTypeTv.setTag(CertTypeNames.nameToType((String) items.get(position)));
        sheet.dismiss();
    }
}
