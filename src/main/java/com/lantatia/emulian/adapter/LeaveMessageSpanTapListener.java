/*
 * Span click handler for leave-message text: the position picks an entry from the raw spans list,
 * which must be a BaseSpanModel, and its content goes to the holder's onSpanClick.
 */
package com.lantatia.emulian.adapter;

import com.lantatia.emulian.view.SpanTextView;

import java.util.List;

/**
 * @title Lambda：留言详情文本
 */
class LeaveMessageSpanTapListener implements SpanTextView.SpanClickListener {
    final LeaveMessageDetailAdapter.LeaveMessageDetailViewHolder holder;
    final List spans;

    LeaveMessageSpanTapListener(LeaveMessageDetailAdapter.LeaveMessageDetailViewHolder holder, List spans) {
        this.holder = holder;
        this.spans = spans;
    }

    @Override
    public void OnClickListener(int position) {
        holder.onSpanClick(((SpanTextView.BaseSpanModel) spans.get(position)).getContent());
    }
}
