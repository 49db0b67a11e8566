/*
 * Click listener that reloads the data of PurchaseDetailNewActivity by calling loadData on every
 * click.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class PurchaseDetailClickListener2 implements View.OnClickListener
{
    private final PurchaseDetailNewActivity activity;

    PurchaseDetailClickListener2( PurchaseDetailNewActivity activity ) { this.activity = activity; }

    @Override
    public void onClick( View v ) { this.activity.loadData(); }
}
