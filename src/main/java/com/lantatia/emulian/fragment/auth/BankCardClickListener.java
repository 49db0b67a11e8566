/*
 * Handles a tap in the bank-card bottom sheet: the card at that position is read from the
 * fragment's adapter, its bank name is shown, and both its code and its name are copied into the
 * fragment's account info before the sheet is dismissed.
 */
package com.lantatia.emulian.fragment.auth;

import android.view.View;

import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetRecyclerView;

class BankCardClickListener implements OnItemClickListener {
    final AuthCorAccountFragment fragment;
    final BottomSheetRecyclerView recyclerView;

    BankCardClickListener(AuthCorAccountFragment fragment, BottomSheetRecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the fragment's bank-card adapter, which BankCardListCallback attaches
        // to this sheet once the list has loaded.
        BankCard bankCard = fragment.bankCardAdapter.getItem(position);
        fragment.bankNameView.setText(bankCard.bankName);
        fragment.accountInfo.cAccBankCode = bankCard.bankCode;
        fragment.accountInfo.cAccBankName = bankCard.bankName;
        recyclerView.dismiss();
    }
}
