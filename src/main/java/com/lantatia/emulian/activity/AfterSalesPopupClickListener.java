/*
 * Click handler that closes the activity's reason popup, first putting the window alpha back to 1f
 * so the screen is fully opaque again.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class AfterSalesPopupClickListener implements View.OnClickListener {
    final AfterSalesOrderInfoActivity activity;

    AfterSalesPopupClickListener(AfterSalesOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setWindowAlpha(1f);
        activity.reasonPopup.dismiss();
    }
}
