/*
 * Opens the source detail screen when a span in a leave-message reply is clicked, passing the
 * reply's form_id and form_collection along with the value 1007.
 */
package com.lantatia.emulian.adapter;

import com.lantatia.emulian.activity.BOSourceDetailActivity;
import com.lantatia.emulian.bean.LeaveMessageSecondInfo;
import com.lantatia.emulian.view.SpanTextView;

/**
 * 点击留言中的来源，打开来源详情
 */
class LeaveMessageSpanClickListener implements SpanTextView.SpanClickListener {

    final LeaveMessageSecondAdapter.LeaveMessageSecondViewHolder holder;
    final LeaveMessageSecondInfo info;

    LeaveMessageSpanClickListener(LeaveMessageSecondAdapter.LeaveMessageSecondViewHolder holder, LeaveMessageSecondInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void OnClickListener(int clickType) {
        // clickType is ignored, so every span type leads to the same screen.
        BOSourceDetailActivity.start(holder.adapter.context, info.form_id, info.form_collection, 1007);
    }
}
