/*
 * Handles a click on a purchase entry by checking the login state and the user's verification
 * flags. A logged-in user whose vtruename or vcompany equals "1" goes to MySupplyNewActivity with
 * this purchase. Other logged-in users get the adapter's real-name dialog.
 */
package com.lantatia.emulian.adapter;

import android.app.Activity;
import android.view.View;

import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.activity.MySupplyNewActivity;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.MainApplication;

class PurchaseClickListener implements View.OnClickListener {
    final PurchaseAdapter2 adapter;
    final PurchaseInfo purchaseInfo;

    PurchaseClickListener(PurchaseAdapter2 adapter, PurchaseInfo purchaseInfo) {
        this.adapter = adapter;
        this.purchaseInfo = purchaseInfo;
    }

    @Override
    public void onClick(View view) {
        if (MainApplication.isLoggedIn()) {
            if ("1".equals(MainApplication.getCurrentUser().vtruename) || "1".equals(MainApplication.getCurrentUser().vcompany)) {
                MySupplyNewActivity.start(adapter.context, purchaseInfo);
            } else {
                adapter.showRealNameDialog();
            }
        } else {
            // Request code 99 sends the login result back to the hosting activity. The cast needs
            // the adapter's context to be an Activity.
            LoginActivity.startForResult((Activity) adapter.context, 99);
        }
    }
}
