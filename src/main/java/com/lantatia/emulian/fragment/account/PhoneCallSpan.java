/*
 * Clickable part of the payment success tip: a tap dials the service number from the fragment's
 * activity, and the span is drawn in the clickable_color resource with the usual link underline
 * turned off.
 */
package com.lantatia.emulian.fragment.account;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.PhoneUtils;

class PhoneCallSpan extends ClickableSpan {
    final PaySuccessFragment fragment;

    PhoneCallSpan(PaySuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        PhoneUtils.call(fragment.getActivity(), "400-000-0000");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(fragment.getResources().getColor(R.color.clickable_color));
        ds.setUnderlineText(false);
    }
}
