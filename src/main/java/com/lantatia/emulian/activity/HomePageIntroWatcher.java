/*
 * Keeps the introduction counter of MyHomePageEditActivity in step with the typed text: on every
 * change it formats the current character count into a string resource and shows it in
 * introductionNumTv.
 */
package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baas.tbk884.R;

class HomePageIntroWatcher implements TextWatcher {

    final MyHomePageEditActivity activity;

    HomePageIntroWatcher(MyHomePageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // The count is passed as a String, so the resource's placeholder must accept a string;
        // e.g. typing 12 characters passes "12".
        activity.introductionNumTv.setText(String.format(activity.getString(R.string.my_home_page_base_introduction_number), new Object[] {
            String.valueOf(charsequence.length())
        }));
    }
}
