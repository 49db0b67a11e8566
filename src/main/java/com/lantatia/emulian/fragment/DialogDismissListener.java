/*
 * Dismisses the given dialog on any click; the stored fragment is never read.
 */
package com.lantatia.emulian.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener{
    final BannerFragment fragment;
    final AlertDialog dialog;

    DialogDismissListener(BannerFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
