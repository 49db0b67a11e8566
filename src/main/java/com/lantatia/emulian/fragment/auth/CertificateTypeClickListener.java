/*
 * Handles a tap in the certificate-type bottom sheet: the chosen label is shown in the true-name
 * fragment's certificate-type view, mapped by CertTypeNames to a type code on its trueNameInfo,
 * and the sheet is then closed.
 */
package com.lantatia.emulian.fragment.auth;

import android.view.View;

import com.lantatia.emulian.model.CertTypeNames;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.List;

class CertificateTypeClickListener implements OnItemClickListener {
    final AuthTrueNameFragment fragment;
    final List items;
    final BottomSheetView sheet;

    CertificateTypeClickListener(AuthTrueNameFragment fragment, List items, BottomSheetView sheet) {
        this.fragment = fragment;
        this.items = items;
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.certTypeView.setText((CharSequence) items.get(position));
        // items must hold Strings, since the entry is cast to both CharSequence and String.
        fragment.trueNameInfo.certificateType = CertTypeNames.nameToType((String) items.get(position));
        sheet.dismiss();
    }
}
