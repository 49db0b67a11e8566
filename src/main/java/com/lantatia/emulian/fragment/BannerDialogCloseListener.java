/*
 * Click handler that dismisses the AlertDialog it was built with; the fragment reference is kept
 * beside it but is not read in onClick.
 */
package com.lantatia.emulian.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

class BannerDialogCloseListener implements View.OnClickListener {
    final BannerSourceFragment fragment;

    final AlertDialog dialog;

    BannerDialogCloseListener(BannerSourceFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
