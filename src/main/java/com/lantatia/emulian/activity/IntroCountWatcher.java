/*
 * Keeps a character-count label on the profile edit screen in step with an edit box. The label is
 * rewritten on each text change from a format string given the current length.
 */
package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baas.tbk884.R;

class IntroCountWatcher implements TextWatcher {
    final MyBusinessCardEditActivity activity;

    IntroCountWatcher(MyBusinessCardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is passed as a String, so the format resource needs a string placeholder; a
        // numeric one would throw when formatted.
        activity.introductionNumTv.setText(String.format(activity.getString(R.string.my_home_page_base_introduction_number), String.valueOf(s.length())));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
