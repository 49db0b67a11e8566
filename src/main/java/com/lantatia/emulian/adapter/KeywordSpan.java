/*
 * Clickable span for a piece of text in a PurchaseListAdapter row, tagged with a type code. Only
 * type 3 reacts: it is drawn in the orange text color and dials the span's own text as a phone
 * number, while any other type uses the title color and ignores clicks.
 */
package com.lantatia.emulian.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.PhoneUtils;

class KeywordSpan extends ClickableSpan {
    final int type;
    final String text;
    final PurchaseListAdapter adapter;

    KeywordSpan(PurchaseListAdapter adapter, int type, String text) {
        this.adapter = adapter;
        this.type = type;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        if (type == 3) {
            PhoneUtils.call(adapter.context, text);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (type == 3) {// 电话
            ds.setColor(ContextCompat.getColor(adapter.context, R.color.orange_text_color));
        } else {
            ds.setColor(ContextCompat.getColor(adapter.context, R.color.title_color));
        }
        // Applies to every type, removing ClickableSpan's default underline.
        ds.setUnderlineText(false);

    }
}
