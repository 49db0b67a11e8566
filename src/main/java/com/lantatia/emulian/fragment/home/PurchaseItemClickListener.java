/*
 * Opens the purchase detail screen for a tapped row of HomeNewPurchaseFragment's list. It looks up
 * the row's PurchaseInfo in purchaseAdapter by position and passes its catId and wpurchaseId.
 */
package com.lantatia.emulian.fragment.home;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.activity.PurchaseDetailNewActivity;
import com.lantatia.emulian.bean.PurchaseInfo;

class PurchaseItemClickListener implements AdapterView.OnItemClickListener {

    final HomeNewPurchaseFragment fragment;

    PurchaseItemClickListener(HomeNewPurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PurchaseInfo purchase = fragment.purchaseAdapter.getItem(position);
        PurchaseDetailNewActivity.start(fragment.getActivity(), purchase.catId, purchase.wpurchaseId);
    }
}
