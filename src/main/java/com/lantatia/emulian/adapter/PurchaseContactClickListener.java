package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.MainApplication;

class PurchaseContactClickListener implements View.OnClickListener {
    final PurchaseInfo purchase;
    final PurchaseItemAdapter owner;

    PurchaseContactClickListener(PurchaseItemAdapter owner,PurchaseInfo purchase) {
        this.owner = owner;
        this.purchase = purchase;
    }

    @Override
    public void onClick(View v) {
        // Signed-in users open the user centre of the purchase's userId. Everyone else is sent to the
        // login screen instead.
        if (MainApplication.isLoggedIn()) {
            ActionRouter.openUserCenter(owner.context, purchase.userId);
        } else {
            LoginActivity.start(owner.context);
        }
    }
}
