/*
 * Keeps stockNumEdit a plain decimal while typing. Text whose trimmed form begins with a dot is
 * wiped with a toast, and anything past eight fractional digits is trimmed off with the cursor
 * placed at the end.
 */
package com.lantatia.emulian.activity.publish;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class UpdateSourcePriceWatcher implements TextWatcher
{
    final UpdateSourceActivity activity;

    UpdateSourcePriceWatcher(UpdateSourceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    // Clears input that starts with a dot
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Trimming first means leading spaces cannot hide a dot, so " .3" is cleared too.
        if (!TextUtils.isEmpty(activity.stockNumEdit.getText().toString().trim())
                && ".".equals(activity.stockNumEdit.getText().toString().trim().substring(0, 1)))
        {
            activity.toast("请输入正确的数字");
            activity.stockNumEdit.setText("");
        }
    }

    // Limits input to eight decimal places
    @Override
    public void afterTextChanged(Editable s)
    {
        CharSequence temp;
        if (!TextUtils.isEmpty(activity.stockNumEdit.getText().toString().trim())
                && !".".equals(activity.stockNumEdit.getText().toString().trim().substring(0, 1))
                && activity.stockNumEdit.getText().toString().trim().contains("."))
        {
            int posDot = s.toString().indexOf('.');
            // For "2.0000000001", posDot is 1 and 10 digits follow, so posDot + 9 = 10 keeps
            // "2.00000000".
            if (s.length() - posDot - 1 > 8)
            {
                activity.toast("您只能输入八位小数");
                temp = s.subSequence(0, posDot + 9);
                activity.stockNumEdit.setText(temp);
                // The replaced text re-enters this watcher with exactly eight decimals, so the cut
                // does not repeat.
                activity.stockNumEdit.setSelection(activity.stockNumEdit.getText().toString().length());
            }
        }
    }
}
