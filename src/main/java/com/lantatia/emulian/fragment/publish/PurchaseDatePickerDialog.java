/*
 * DatePickerDialog subclass that also keeps a reference to its BasePurchaseFragment. The
 * constructor passes theme, listener and initial date straight to the platform dialog, and
 * onDateChanged simply defers to the superclass.
 */
package com.lantatia.emulian.fragment.publish;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.DatePicker;

class PurchaseDatePickerDialog extends DatePickerDialog {
    final BasePurchaseFragment fragment;

    PurchaseDatePickerDialog(BasePurchaseFragment basePurchaseFragment, Context context, int themeResId, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
        fragment = basePurchaseFragment;
    }

    @Override
    public void onDateChanged(@NonNull DatePicker view, int year, int month, int dayOfMonth) {
        super.onDateChanged(view, year, month, dayOfMonth);
    }
}
