/*
 * Caps the introduction field of BOMerchantInfoEditActivity at 300 characters. On each change the
 * trimmed length is checked, and past the limit the field is cut back, the cursor is moved to the
 * end and a tip is toasted.
 */
package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baas.tbk884.R;

class IntroduceLengthWatcher implements TextWatcher {
    final BOMerchantInfoEditActivity activity;

    IntroduceLengthWatcher(BOMerchantInfoEditActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @java.lang.Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String editable = s.toString().trim();
        int len = editable.length();

        // Length is measured after trim, so outer spaces don't count, but the cut keeps the first
        // 300 characters of the untrimmed text. The setText below fires this watcher again, and
        // the shortened text then passes this check, so the recursion ends after one round.
        if (len > 300) {
            activity.introductionEdt.setText(s.toString().substring(0, 300));
            activity.introductionEdt.setSelection(300);
            activity.toast(R.string.bo_merchant_introduce_length_tip);
        }
    }

    @java.lang.Override
    public void afterTextChanged(Editable s) {
    }

}
