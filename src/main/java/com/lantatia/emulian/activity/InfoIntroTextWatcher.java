/*
 * Caps the introduction field of BOInfoPublishAndEditActivity at 500 characters while the user
 * types, cutting the text back and showing a length tip.
 */
package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baas.tbk884.R;

class InfoIntroTextWatcher implements TextWatcher {
    final BOInfoPublishAndEditActivity activity;


    InfoIntroTextWatcher(BOInfoPublishAndEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int j, int k) {
        String tobeType = s.toString();
        // The test uses the trimmed length but the cut keeps the first 500 raw characters, so 510
        // characters with no outer spaces become 500, with the cursor placed at the end.
        if (tobeType.trim().length() > 500) {
            activity.introEdit.setText(tobeType.substring(0, 500));
            activity.introEdit.setSelection(500);
            activity.toast(R.string.bo_introduce_length_tip);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
