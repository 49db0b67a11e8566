/*
 * Dialog listener for BaseSourceFragment: cancelling dismisses the dialog and finishes the host
 * activity, while confirming makes publishBtn clickable again and keeps the user on the page.
 */
package com.lantatia.emulian.fragment.publish;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class SourceDialogListener implements DialogHelper.OnConfirmListener {
    /** 外部类实例引用 */
    final BaseSourceFragment fragment;

    SourceDialogListener(BaseSourceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        this.fragment.activity.finish();
    }

    @Override
    public void onSure(Dialog dialog) {
        this.fragment.publishBtn.setClickable(true);
        dialog.dismiss();
    }
}
