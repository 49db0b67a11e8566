/*
 * Clickable text span for OfflinePayActivity that dials a fixed phone number through PhoneUtils
 * when tapped.
 */
package com.lantatia.emulian.activity.account;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.PhoneUtils;

class HotlineSpan extends ClickableSpan {
    final OfflinePayActivity activity;

    HotlineSpan(OfflinePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PhoneUtils.call(activity, "400-555-0100");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Draws the span in the orange text color and removes the default link underline.
        ds.setColor(ContextCompat.getColor(activity.mContext, R.color.orange_text_color));
        ds.setUnderlineText(false);
    }
}
