/*
 * Handles a tap in the bank type bottom sheet: the tapped bank becomes the activity's selected
 * bankCard, its name appears in the card type field, and the sheet closes.
 */
package com.lantatia.emulian.activity.account;

import android.view.View;

import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetRecyclerView;

class BankCardItemClickListener implements OnItemClickListener {
    final BindCardActivity activity;
    final BottomSheetRecyclerView view;

    BankCardItemClickListener(BindCardActivity activity, BottomSheetRecyclerView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes bankTypeAdapter, the adapter the sheet is given in
        // BankCardListCallback2, so it maps straight to the chosen BankCard.
        BankCard bankCard = this.activity.bankTypeAdapter.getItem(position);
        this.activity.bankCard = bankCard;
        this.activity.cardTypeTv.setText(bankCard.bankName);
        this.view.dismiss();
    }
}
