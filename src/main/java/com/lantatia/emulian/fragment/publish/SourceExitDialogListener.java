/*
 * Exit prompt listener for BaseSourceFragment. Both buttons dismiss the dialog and finish the
 * activity; they differ only in whether the supply draft is kept.
 */
package com.lantatia.emulian.fragment.publish;

import android.app.Dialog;

import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.utils.DialogHelper;

class SourceExitDialogListener implements DialogHelper.OnConfirmListener {
    /** 外部类实例引用 */
    final BaseSourceFragment fragment;

    SourceExitDialogListener(BaseSourceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Dialog dialog) {
        //不保存，清空本地缓存
        AppPrefs.setPublishSourceCache(null);
        dialog.dismiss();
        this.fragment.activity.finish();
    }

    @Override
    public void onSure(Dialog dialog) {
        // The draft is saved before finish is called, so it is stored before the activity closes.
        this.fragment.saveSourceInfo();
        dialog.dismiss();
        this.fragment.activity.finish();
    }
}
