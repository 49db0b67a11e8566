/*
 * Shows one conversation as a RecyclerView list of ConversationMessage rows. Each bound row is
 * aligned to the end when the message's user_id equals the current user's userid, and to the start
 * otherwise. Its time is formatted as yyyy-MM-dd HH:mm, and its text is cut by toSpans into plain
 * pieces and clickable number pieces. Own messages and the other user's messages get different
 * span listener classes. Every listener is built with the view holder, and the holder keeps the
 * adapter, so onSpanClick can reach the context when it opens the copy-or-dial dialog.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.LeaveMessageDetailInfo;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.SpanTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一条商机信息下两人的留言记录。自己的留言靠右，对方的靠左；留言中的号码可点，点后可复制或拨打。
 */
public class LeaveMessageDetailAdapter extends RecyclerView.Adapter<LeaveMessageDetailAdapter.LeaveMessageDetailViewHolder> {
    /** 号码：7 到 12 位数字 */
    private static final Pattern NUMBER = Pattern.compile("\\d{7,12}");

    /**
     * Read by the view holder through its adapter field when it opens the number dialog, so it
     * stays package-visible.
     */
    Context context;
    private List<LeaveMessageDetailInfo.ConversationMessage> messages;
    private OnItemClickListener listener;

    public LeaveMessageDetailAdapter(Context context, List<LeaveMessageDetailInfo.ConversationMessage> messages, OnItemClickListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public LeaveMessageDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row listener is built once per created holder, not on each bind, so a recycled row
        // keeps the same listener object.
        LeaveMessageDetailViewHolder holder = new LeaveMessageDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_leave_message_detail, parent, false));
        holder.itemView.setOnClickListener(new RowClickListener(listener, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(LeaveMessageDetailViewHolder holder, int position) {
        // Only reached when getItemCount is above zero, so a null list is never indexed here.
        LeaveMessageDetailInfo.ConversationMessage message = messages.get(position);
        boolean mine = message.user_id == MainApplication.getCurrentUser().userid;
        holder.messageLayout.setGravity(mine ? Gravity.END : Gravity.START);
        holder.timeView.setText(DateUtils.format(message.addTime, "yyyy-MM-dd HH:mm"));
        // The avatar listener is made on each bind because it carries this row's message, and a
        // recycled holder must not keep the previous one.
        holder.avatarView.setOnClickListener(new ConversationUserClickListener(holder, message));
        // The same span list goes to both the view and its listener, so the listener works on
        // exactly the pieces being shown.
        List<SpanTextView.BaseSpanModel> spans = toSpans(message.message);
        if (mine) {
            holder.messageView.setSpanText(spans, new LeaveMessageSpanTapListener(holder, spans));
        } else {
            holder.messageView.setSpanText(spans, new LeaveMessageSpanListener(holder, spans));
        }
    }

    /**
     * Splits the text into plain parts and clickable numbers, e.g. "电话13812345678可联系" gives
     * "电话", "13812345678" (clickable) and "可联系".
     */
    private static List<SpanTextView.BaseSpanModel> toSpans(String text) {
        List<SpanTextView.BaseSpanModel> spans = new ArrayList<>();
        // A null text gives an empty list. An empty string also gives an empty list, because no
        // match is found and 0 is not below length 0.
        if (text == null) return spans;
        // The pattern is greedy. "a1234567b" gives "a", "1234567" (clickable) and "b". A 13-digit
        // run gives a 12-digit clickable piece, and its last digit stays plain because one digit
        // is below the minimum of 7.
        Matcher m = NUMBER.matcher(text);
        int start = 0;
        while (m.find()) {
            // The empty plain piece is skipped when the text starts with a number or when two
            // matches touch.
            if (m.start() > start) spans.add(new SpanTextView.BaseSpanModel(text.substring(start, m.start()), false));
            spans.add(new SpanTextView.BaseSpanModel(m.group(), true));
            start = m.end();
        }
        // Adds the text after the last number. Nothing is added when the text ends in a number.
        if (start < text.length()) spans.add(new SpanTextView.BaseSpanModel(text.substring(start), false));
        return spans;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messages == null ? 0 : messages.size();
    }

    class LeaveMessageDetailViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder is an inner class so it can keep the enclosing adapter and reach its context
         * from onSpanClick.
         */
        final LeaveMessageDetailAdapter adapter = LeaveMessageDetailAdapter.this;
        TextView timeView;
        LinearLayout messageLayout;
        ImageView avatarView;
        SpanTextView messageView;

        LeaveMessageDetailViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.time_tv);
            messageLayout = (LinearLayout) itemView.findViewById(R.id.message_layout);
            avatarView = (ImageView) itemView.findViewById(R.id.usr_img);
            messageView = (SpanTextView) itemView.findViewById(R.id.msg_tv);
        }

        /**
         * A tapped number can be copied or dialled.
         */
        void onSpanClick(String content) {
            DialogHelper.showMessageActionDialog(adapter.context, new CopyTextListener(this, content));
        }
    }
}
