/*
 * Click listener for AdvertisementBannerFragment that dismisses the AlertDialog passed in when it
 * was constructed.
 */
package com.lantatia.emulian.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * 对话框点击事件监听
 */
 class DialogDismissClickListener implements View.OnClickListener {
    final AdvertisementBannerFragment fragment;
    final AlertDialog dialog;

    DialogDismissClickListener(AdvertisementBannerFragment fragment,
                                      AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
