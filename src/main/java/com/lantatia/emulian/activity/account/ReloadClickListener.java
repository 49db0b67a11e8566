/*
 * Click listener that reruns loadCertInfo on the OfflinePayActivity it was created with.
 */
package com.lantatia.emulian.activity.account;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final OfflinePayActivity activity;

    ReloadClickListener(OfflinePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadCertInfo();
    }
}
