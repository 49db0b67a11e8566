/*
 * Handles a click on a purchase entry. The action depends on the login state and on the real-name
 * or company flags of the current user.
 */
package com.lantatia.emulian.adapter;

import android.app.Activity;
import android.view.View;

import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.activity.MySupplyNewActivity;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.MainApplication;

class PurchaseClickListener3 implements View.OnClickListener {

    private final PurchaseAdapter adapter;
    private final PurchaseInfo purchaseInfo;

    PurchaseClickListener3(PurchaseAdapter adapter, PurchaseInfo purchaseInfo) {
        this.adapter = adapter;
        this.purchaseInfo = purchaseInfo;
    }

    @Override
    public void onClick(View v) {
        // A logged-in user whose vtruename or vcompany equals "1" opens MySupplyNewActivity for
        // this purchase. A logged-in user without either flag gets the adapter's real-name dialog.
        // A user who is not logged in is sent to login with request code 99.
        if (MainApplication.isLoggedIn()) {
            if ("1".equals(MainApplication.getCurrentUser().vtruename)
                    || "1".equals(MainApplication.getCurrentUser().vcompany)) {
                MySupplyNewActivity.start(adapter.context, purchaseInfo);
            } else {
                adapter.showRealNameDialog();
            }
        } else {
            // The cast requires the adapter's context to be an Activity.
            LoginActivity.startForResult(((Activity) adapter.context), 99);
        }
    }

}
