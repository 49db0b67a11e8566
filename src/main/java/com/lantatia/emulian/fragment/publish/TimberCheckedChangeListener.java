/*
 * Checkbox listener for STimberFragment: checking it disables and clears widthMinEt and
 * widthMaxEt, and unchecking enables them again.
 */
package com.lantatia.emulian.fragment.publish;

import android.widget.CompoundButton;

/**
 * 原木选中状态接口
 * 
 */
class TimberCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
    /**类实例指针*/
    final STimberFragment fragment;

    TimberCheckedChangeListener(STimberFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.fragment.widthMinEt.setEnabled(false);
            this.fragment.widthMaxEt.setEnabled(false);
            // The text is cleared as well as locked, so no stale width remains. Unchecking
            // restores editing but not the old values.
            this.fragment.widthMinEt.setText(null);
            this.fragment.widthMaxEt.setText(null);
        } else {
            this.fragment.widthMinEt.setEnabled(true);
            this.fragment.widthMaxEt.setEnabled(true);
        }
    }
}
