/*
 * Keeps the fragment's stockEt amount a well-formed decimal while typing. onTextChanged clears the
 * field when its trimmed text starts with ".". afterTextChanged cuts any fraction longer than
 * eight digits back to eight and moves the cursor to the end. Each correction shows a toast.
 */
package com.lantatia.emulian.fragment.publish;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SourceAmountWatcher implements TextWatcher {
    /** 外部类实例引用 */
    final BaseSourceFragment fragment;

    SourceAmountWatcher(BaseSourceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(this.fragment.stockEt.getText().toString().trim())) {
            if (!".".equals(this.fragment.stockEt.getText().toString().trim().substring(0, 1))) {
                if (this.fragment.stockEt.getText().toString().trim().contains(".")) {
                    // The digit count after the point is length − 1 − index of ".". "1.123456789"
                    // has 9 digits, so it is cut to subSequence(0, 1 + 8 + 1), which gives
                    // "1.12345678".
                    if (s.length() - 1 - s.toString().indexOf(".") > 8) {
                        this.fragment.showToast("您只能输入八位小数");
                        CharSequence text = s.subSequence(0, s.toString().indexOf(".") + 8 + 1);
                        // setText fires this watcher again, but the shortened text has exactly
                        // eight digits, so the second pass stops here.
                        this.fragment.stockEt.setText(text);
                        this.fragment.stockEt.setSelection(this.fragment.stockEt.getText().toString().length());
                    }
                }
            }
        }
    }

    /**
     * 当文本发生改变时，判断第一位字符是否为"."，是，则清空数据
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(this.fragment.stockEt.getText().toString().trim())) {
            if (".".equals(this.fragment.stockEt.getText().toString().trim().substring(0, 1))) {
                this.fragment.showToast("请输入正确的数字");
                this.fragment.stockEt.setText("");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
