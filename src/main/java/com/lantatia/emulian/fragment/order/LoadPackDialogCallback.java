package com.lantatia.emulian.fragment.order;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class LoadPackDialogCallback implements DialogHelper.OnConfirmListener {
    final LoadPackFragment fragment;

    LoadPackDialogCallback(LoadPackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        // With no images selected, the load-pack goes out with no image data; otherwise the images
        // are uploaded first. The dialog closes either way.
        if (fragment.selectedImages.size() == 0 )
            fragment.uploadLoadPack(null);
        else
            fragment.uploadImages();
        dialog.dismiss();
    }
}
