/*
 * Handles a pick in the deposit bottom sheet: it stores the chosen deposit's amount on the owning
 * adapter, shows it in the given TextView, reports it to the callback if one is set, then closes
 * the sheet.
 */
package com.lantatia.emulian.adapter;

import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetView;

/**
 * @title Lambda：定金列表点击
 */
class DepositItemClickListener implements OnItemClickListener {
    final DepositPayTypeAdapter owner;
    final TextView textView;
    final BottomSheetView dialog;

    DepositItemClickListener(DepositPayTypeAdapter owner, TextView textView, BottomSheetView dialog) {
        this.owner = owner;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes owner.deposits, the same list that was handed to the sheet, so the
        // picked row and the stored amount match.
        owner.earnestAmount = owner.deposits.get(position).depositeAmount;
        textView.setText(String.format(owner.context.getString(R.string.order_earnest_), MoneyUtils.format(owner.earnestAmount)));
        if (owner.callback != null) {
            owner.callback.onEarnestSelected(owner.earnestAmount);
        }
        dialog.dismiss();
    }
}
