/*
 * Gives one button two roles: once succeeded is set it calls requestUserAuth, and before that it
 * calls refreshPurchase.
 */
package com.lantatia.emulian.activity.publish;

import android.view.View;

class PurchaseResultClickListener implements View.OnClickListener
{
    final PurchaseResultActivity activity;

    PurchaseResultClickListener(PurchaseResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.succeeded)
        {
            activity.requestUserAuth();
        } else
        {
            activity.refreshPurchase();
        }
    }
}
