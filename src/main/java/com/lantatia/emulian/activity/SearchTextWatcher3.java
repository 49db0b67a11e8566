/*
 * Hides the search results whenever the search box becomes empty by calling showResult(false).
 */
package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.lantatia.emulian.utils.StringUtils;

class SearchTextWatcher3 implements TextWatcher {
    final BOInfoSearchActivity activity;

    SearchTextWatcher3(BOInfoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check reads the box itself rather than s. onTextChanged and afterTextChanged make
        // the same check, so clearing the box calls showResult(false) twice.
        if (StringUtils.isEmpty(activity.searchEdit.getText().toString())) {
            activity.showResult(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils.isEmpty(activity.searchEdit.getText().toString())) {
            activity.showResult(false);
        }
    }

}
