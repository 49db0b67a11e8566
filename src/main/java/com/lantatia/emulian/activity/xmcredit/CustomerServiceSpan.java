/*
 * A clickable text span: tapping it hands a fixed customer-service number to PhoneUtils.call with
 * the owning CreditResultActivity, and drawing it uses that activity's orange text colour.
 */
package com.lantatia.emulian.activity.xmcredit;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.PhoneUtils;

class CustomerServiceSpan extends ClickableSpan {
    CustomerServiceSpan(CreditResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        PhoneUtils.call(activity,"400-000-0000");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // updateDrawState runs whenever the span's text is drawn; turning the underline off
        // replaces ClickableSpan's default underlined link look.
        ds.setColor(ContextCompat.getColor(activity.mContext, R.color.orange_text_color));
        ds.setUnderlineText(false);
    }

    final CreditResultActivity activity;
}
