/*
 * Toggles the credit account screen's app bar between transparent and the main theme color,
 * depending on how far its scroll view has been scrolled vertically.
 */
package com.lantatia.emulian.activity.xmcredit;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;

import com.baas.tbk884.R;

class AccountScrollListener implements NestedScrollView.OnScrollChangeListener {
    final CreditAccountActivity activity;
    final int threshold;

    AccountScrollListener(CreditAccountActivity activity, int threshold) {
        this.activity = activity;
        this.threshold = threshold;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only a scroll strictly below threshold stays transparent. With threshold 200, scrollY
        // 199 is transparent and 200 switches to the main color.
        if (scrollY < threshold) {
            activity.appBar.setBackgroundColor(Color.TRANSPARENT);
        } else {
            activity.appBar.setBackgroundColor(ContextCompat.getColor(activity.mContext, R.color.main_color));
        }
    }
}
