/*
 * Maps the radio-group selection of SourceDetailActivity to a tab index. The goods-detail button
 * shows tab 0 and the spec-parameter button tab 1. Any other checked id is ignored.
 */
package com.lantatia.emulian.activity;

import android.widget.RadioGroup;

import com.baas.tbk884.R;

class SourceTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final SourceDetailActivity activity;

    SourceTabCheckListener(SourceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.goods_detail_rb_bar:
                activity.showTab(0);
                break;
            case R.id.spec_parameter_rb_bar:
                activity.showTab(1);
                break;
        }
    }
}
