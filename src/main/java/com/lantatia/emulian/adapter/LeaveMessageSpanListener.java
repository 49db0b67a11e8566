/*
 * Click handler for a span in a leave-message text: the clicked position indexes the raw spans
 * list, and that entry is cast to BaseSpanModel and its content passed to the holder's
 * onSpanClick.
 */
package com.lantatia.emulian.adapter;

import com.lantatia.emulian.view.SpanTextView;

import java.util.List;

/**
 * @title Lambda：留言详情文本
 */
class LeaveMessageSpanListener implements SpanTextView.SpanClickListener {
    final LeaveMessageDetailAdapter.LeaveMessageDetailViewHolder holder;
    final List spans;

    LeaveMessageSpanListener(LeaveMessageDetailAdapter.LeaveMessageDetailViewHolder holder, List spans) {
        this.holder = holder;
        this.spans = spans;
    }

    @Override
    public void OnClickListener(int position) {
        holder.onSpanClick(((SpanTextView.BaseSpanModel) spans.get(position)).getContent());
    }
}
