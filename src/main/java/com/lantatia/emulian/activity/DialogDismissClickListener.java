/*
 * On click, closes the activity's popup window after first resetting the window alpha to 1.0,
 * which is fully opaque.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener
{
    final PurchaseOrdersNormalConfirmInfoActivity activity;
    
    DialogDismissClickListener(final PurchaseOrdersNormalConfirmInfoActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        this.activity.setWindowAlpha(1.0f);
        this.activity.popupWindow.dismiss();
    }
}
