/*
 * Touch listener for BOMerchantInfoEditActivity that moves focus to the touched view and returns
 * false, so the view still handles the touch itself.
 */
package com.lantatia.emulian.activity;

import android.view.MotionEvent;
import android.view.View;

class BOMerchantInfoEditTouchListener implements View.OnTouchListener {
    final BOMerchantInfoEditActivity activity;

    BOMerchantInfoEditTouchListener(BOMerchantInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        v.requestFocusFromTouch();
        return false;
    }
}
