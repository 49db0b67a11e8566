/*
 * Lists one row per LeaveMessageSecondInfo, showing the other user's name and a two-part line. The
 * line is a fixed plain text from resources followed by a clickable "view info" text. Row taps go
 * through a RowClickListener that is given the listener field's value when each holder is created.
 * The span tap gets a new listener on each bind, carrying that row's info.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.LeaveMessageSecondInfo;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.SpanTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 与一个用户的留言列表，每行是一条商机信息下的留言；行里的“查看信息”打开该信息。
 */
public class LeaveMessageSecondAdapter extends RecyclerView.Adapter<LeaveMessageSecondAdapter.LeaveMessageSecondViewHolder> {
    /**
     * Used both to inflate rows and to read the two span strings on every bind.
     */
    Context context;
    private List<LeaveMessageSecondInfo> items;
    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener listener;

    public LeaveMessageSecondAdapter(Context context, List<LeaveMessageSecondInfo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Each RowClickListener gets the value held at the moment its holder is created. This must
     * therefore be called before rows are created, or those rows keep the older value.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LeaveMessageSecondViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LeaveMessageSecondViewHolder holder = new LeaveMessageSecondViewHolder(LayoutInflater.from(context).inflate(R.layout.item_leave_message_second, parent, false));
        // Captures the current listener reference once for this holder.
        holder.itemView.setOnClickListener(new RowClickListener(listener, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(LeaveMessageSecondViewHolder holder, int position) {
        LeaveMessageSecondInfo info = items.get(position);
        holder.nameView.setText(info.toUserName);
        // A fresh span list is built on each bind. Only the second piece is clickable, so only
        // "view info" responds to a tap.
        List<SpanTextView.BaseSpanModel> spans = new ArrayList<>();
        spans.add(new SpanTextView.BaseSpanModel(context.getString(R.string.leave_message_about), false));
        spans.add(new SpanTextView.BaseSpanModel(context.getString(R.string.leave_message_view_info), true));
        // The span listener gets this row's info, so a recycled holder opens the item it now
        // shows.
        holder.contentView.setSpanText(spans, new LeaveMessageSpanClickListener(holder, info));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    class LeaveMessageSecondViewHolder extends RecyclerView.ViewHolder {
        final LeaveMessageSecondAdapter adapter = LeaveMessageSecondAdapter.this;
        TextView nameView;
        SpanTextView contentView;

        LeaveMessageSecondViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            contentView = (SpanTextView) itemView.findViewById(R.id.content_tv);
        }
    }
}
