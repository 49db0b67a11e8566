/*
 * Turns a date picked in a DatePickerDialog into year, month and day text with Chinese unit
 * characters. The same string is shown in the fragment's delivery-date view and stored as the
 * purchase's delivery day.
 */
package com.lantatia.emulian.fragment.publish;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final BasePurchaseFragment fragment;

    DateSetListener(BasePurchaseFragment basePurchaseFragment) {
        fragment = basePurchaseFragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        /*
         * month 0-11
         */
        month++;
        // After the increment, a pick of year Y, month index 2 and day 5 builds Y年3月5日, with no
        // zero padding.
        String tmpDate = ( new StringBuilder( ).append( year ) ).append( "年" ).append( month ).append( "月" ).append( day ).append( "日" ).toString( );
        fragment.deliveryDateTv.setText (tmpDate);
        fragment.purchaseDetail.deliveryDay = tmpDate;
    }
}
