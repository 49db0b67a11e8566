/*
 * Handles a tap in the account-type bottom sheet: the tapped entry's label is shown in the
 * fragment's account-type view, converted by CorAccountTypeFormatter to a type code stored on the
 * fragment's account info, and the sheet is then closed.
 */
package com.lantatia.emulian.fragment.auth;

import android.view.View;

import com.lantatia.emulian.model.CorAccountTypeFormatter;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.List;

class AccountTypeClickListener implements OnItemClickListener {
    final AuthCorAccountFragment fragment;
    final List items;
    final BottomSheetView sheet;

    AccountTypeClickListener(AuthCorAccountFragment fragment, List items, BottomSheetView sheet) {
        this.fragment = fragment;
        this.items = items;
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.accountTypeView.setText((CharSequence) items.get(position));
        // items must hold Strings, because the same entry is cast to CharSequence for display and
        // to String for the type lookup.
        fragment.accountInfo.cAccountType =
                CorAccountTypeFormatter.nameToType((String) items.get(position));
        sheet.dismiss();
    }
}
