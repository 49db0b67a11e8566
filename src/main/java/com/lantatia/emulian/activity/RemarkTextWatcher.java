/*
 * Shows or hides the text beside the remark field in PurchaseOrdersFastConfirmInfoActivity from
 * the remark's contents after every edit.
 */
package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * The text beside the remark field shows only while the remark is empty.
 */
class RemarkTextWatcher implements TextWatcher {
    final PurchaseOrdersFastConfirmInfoActivity activity;

    RemarkTextWatcher(PurchaseOrdersFastConfirmInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty counts only a null or zero-length text as empty. Clearing the field
        // brings the text back, while any character, even a space, hides it.
        activity.childText.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
    }
}
