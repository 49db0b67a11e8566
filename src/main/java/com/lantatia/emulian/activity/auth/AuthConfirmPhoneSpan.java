/*
 * Clickable span over the phone number in the confirm screen's tip text: a tap hands the number to
 * PhoneUtils.call. Drawing is changed to orange text, without the underline ClickableSpan applies
 * by default.
 */
package com.lantatia.emulian.activity.auth;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.PhoneUtils;

class AuthConfirmPhoneSpan extends ClickableSpan {
    final AuthConfirmActivity activity;

    AuthConfirmPhoneSpan(AuthConfirmActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        PhoneUtils.call(activity, "400-123-4567");
    }

    @Override
    public void updateDrawState(TextPaint ds) {

        ds.setColor(ContextCompat.getColor(activity.mContext, R.color.orange_text_color));
        ds.setUnderlineText(false);
    }
}
