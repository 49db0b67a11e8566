/*
 * List item handler for the refund reason list: it marks the tapped row as selected in the
 * adapter, stores that row's reason text as refuseType, then redraws the list.
 */
package com.lantatia.emulian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.bean.ApplyRefundReasonInfo;

class AfterSalesReasonItemClickListener implements AdapterView.OnItemClickListener {
    final AfterSalesOrderInfoActivity activity;

    AfterSalesReasonItemClickListener(AfterSalesOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.reasonAdapter.setSelectedPosition(position);
        // Assumes reasons holds ApplyRefundReasonInfo.DataBean items at the same positions the
        // adapter shows; any other item type makes this cast throw.
        activity.refuseType = ((ApplyRefundReasonInfo.DataBean) activity.reasons.get(position)).getReasonContent();
        activity.reasonAdapter.notifyDataSetChanged();
    }
}
