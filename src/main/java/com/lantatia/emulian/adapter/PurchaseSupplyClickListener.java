/*
 * Gates the supply action on a purchase by sign-in and real-name state. A signed-in user with
 * vtruename "1" opens the supply form, a signed-in user without it gets the real-name dialog, and
 * a signed-out user goes to login.
 */
package com.lantatia.emulian.adapter;

import android.app.Activity;
import android.view.View;

import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.activity.MySupplyNewActivity;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.MainApplication;

class PurchaseSupplyClickListener implements View.OnClickListener {
    final PurchaseInfo purchase;
    final PurchaseItemAdapter owner;

    PurchaseSupplyClickListener(PurchaseItemAdapter owner, PurchaseInfo purchase) {
        this.owner = owner;
        this.purchase = purchase;
    }

    @Override
    public void onClick(View v) {
        if (MainApplication.isLoggedIn()) {
            // Putting the constant first treats a null vtruename as not verified instead of
            // throwing.
            if ("1".equals(MainApplication.getCurrentUser().vtruename)) {
                MySupplyNewActivity.start(owner.context, purchase);
            } else {
                owner.showRealNameDialog();
            }
        } else {
            // The cast needs the owner's context to be an Activity; 99 is the request code
            // returned to it.
            LoginActivity.startForResult((Activity) owner.context,99);
        }
    }
}
