/*
 * Clickable span over the support phone number at the end of the auth tip text. A tap passes the
 * number to PhoneUtils.call, and the span is drawn in the orange text color without an underline.
 */
package com.lantatia.emulian.fragment.auth;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.PhoneUtils;

/**
 * 电话号码点击处理
 */
class PhoneClickableSpan extends ClickableSpan {
    final BaseAuthFragment fragment;

    PhoneClickableSpan(BaseAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        PhoneUtils.call(fragment.context, "400-555-0100");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overriding updateDrawState replaces ClickableSpan's default link color and underline.
        ds.setColor(ContextCompat.getColor(fragment.context, R.color.orange_text_color));
        ds.setUnderlineText(false);
    }
}
