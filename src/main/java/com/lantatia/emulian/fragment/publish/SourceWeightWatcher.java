/*
 * Keeps sellCountEt a well-formed decimal as the user types. onTextChanged empties the field when
 * its trimmed text starts with ".". afterTextChanged trims a fraction longer than eight digits to
 * exactly eight and places the cursor at the end. Each correction shows a toast.
 */
package com.lantatia.emulian.fragment.publish;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SourceWeightWatcher implements TextWatcher {
    /** 外部类实例引用 */
    final BaseSourceFragment fragment;

    SourceWeightWatcher(BaseSourceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(this.fragment.sellCountEt.getText().toString().trim())) {
            if (!".".equals(this.fragment.sellCountEt.getText().toString().trim().substring(0, 1))) {
                if (this.fragment.sellCountEt.getText().toString().trim().contains(".")) {
                    // For "25.0000000001", "." is at index 2 and the length is 13, so 13 − 1 − 2 =
                    // 10 digits; subSequence(0, 2 + 8 + 1) keeps "25.00000000".
                    if (s.length() - 1 - s.toString().indexOf(".") > 8) {
                        this.fragment.showToast("您只能输入八位小数");
                        CharSequence text = s.subSequence(0, s.toString().indexOf(".") + 8 + 1);
                        // Setting the text re-runs this watcher; with eight digits left the check
                        // fails and the recursion ends.
                        this.fragment.sellCountEt.setText(text);
                        this.fragment.sellCountEt.setSelection(this.fragment.sellCountEt.getText().toString().length());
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
        if (!TextUtils.isEmpty(this.fragment.sellCountEt.getText().toString().trim())) {
            if (".".equals(this.fragment.sellCountEt.getText().toString().trim().substring(0, 1))) {
                this.fragment.showToast("请输入正确的数字");
                this.fragment.sellCountEt.setText("");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
