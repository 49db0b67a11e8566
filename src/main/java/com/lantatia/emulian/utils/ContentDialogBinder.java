/*
 * Fills the plain message dialog when it is shown: title and content text, the confirm label, and
 * the confirm click handler. Null or empty title or content hides that view instead of showing it
 * blank.
 */
package com.lantatia.emulian.utils;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;

final class ContentDialogBinder implements DialogHelper.OnDialogShowListener {
    final String content;
    final String title;
    final String confirmText;
    final DialogHelper.OnConfirmListener listener;

    ContentDialogBinder(String content, String title, String confirmText, DialogHelper.OnConfirmListener listener) {
        this.content = content;
        this.title = title;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    @Override
    public void onShow(Dialog dialog) {
        TextView ok = (TextView) dialog.findViewById(R.id.ok_tv);
        TextView contentTV = (TextView) dialog.findViewById(R.id.mgs_content);
        TextView titleTV = (TextView) dialog.findViewById(R.id.mgs_title);
        if (TextUtils.isEmpty(content))
            contentTV.setVisibility(View.GONE);
        else
            contentTV.setText(content);
        if (TextUtils.isEmpty(title))
            titleTV.setVisibility(View.GONE);
        else
            titleTV.setText(title);
        // A null or empty confirm text falls back to the R.string.ok label.
        if (!TextUtils.isEmpty(confirmText))
            ok.setText(confirmText);
        else
            ok.setText(R.string.ok);
        // The handler reads the listener from this binder, so it must be bound after construction,
        // as here.
        ok.setOnClickListener(new ConfirmClick(this, dialog));
    }
}
