/*
 * Handles a tap on a refund reason row by putting that reason's text into the activity's category
 * view and then closing the reason popup window.
 */
package com.lantatia.emulian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.bean.ApplyRefundReasonInfo;

class ApplyRefundReasonSelectListener implements AdapterView.OnItemClickListener {

    final ApplyRefundActivity activity;

    ApplyRefundReasonSelectListener(ApplyRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.reasons directly, so the rows shown must follow that
        // list's order.
        activity.selectCategoryTv.setText(((ApplyRefundReasonInfo.DataBean) activity.reasons.get(position)).getReasonContent());
        activity.reasonPopWindow.dissmiss();
    }
}
