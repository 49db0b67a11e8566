/*
 * Caps the title field of BOInfoPublishAndEditActivity at 40 characters while the user types,
 * cutting the text back and showing a title-length tip.
 */
package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baas.tbk884.R;

class InfoTitleTextWatcher implements TextWatcher {
    final BOInfoPublishAndEditActivity activity;


    InfoTitleTextWatcher(BOInfoPublishAndEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int j, int k) {
        String tobeType = s.toString();
        // The test uses the trimmed length but the cut keeps the first 40 raw characters, so 45
        // characters with no outer spaces become 40, with the cursor at the end.
        if (tobeType.trim().length() > 40) {
            activity.titleEdit.setText(tobeType.substring(0, 40));
            activity.titleEdit.setSelection(40);
            activity.toast(R.string.bo_title_length_tip);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
