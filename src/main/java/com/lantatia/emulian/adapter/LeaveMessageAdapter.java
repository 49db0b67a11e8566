/*
 * The existing comment covers this file.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.LeaveMessageInfo;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;

import java.util.List;

/**
 * 留言列表，每行是一个留过言的用户：名称、最后一条留言、时间和未读数。
 */
public class LeaveMessageAdapter extends RecyclerView.Adapter<LeaveMessageAdapter.LeaveMessageViewHolder> {
    private Context context;
    private List<LeaveMessageInfo> items;
    private OnItemClickListener listener;

    public LeaveMessageAdapter(Context context, List<LeaveMessageInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LeaveMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LeaveMessageViewHolder holder = new LeaveMessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_leave_message, parent, false));
        // As in BOListAdapter, the listener is taken when the holder is created, so it has to be
        // set before the list first shows rows.
        holder.itemView.setOnClickListener(new RowClickListener(listener, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(LeaveMessageViewHolder holder, int position) {
        // All four views are set on every bind, so a recycled holder keeps nothing from its
        // previous user.
        LeaveMessageInfo info = items.get(position);
        holder.nameView.setText(info.nickname);
        holder.msgView.setText(info.message);
        holder.timeView.setText(info.time);
        // Counts above 99 show as "99", as on the message centre tabs.
        if (info.total_unread > 0) {
            holder.unreadView.setVisibility(View.VISIBLE);
            // For example, 150 unread shows "99" and 7 shows "7".
            holder.unreadView.setText(info.total_unread > 99 ? "99" : String.valueOf(info.total_unread));
        } else {
            // The badge is hidden for zero or less, and also cleared on holders that showed a
            // count before.
            holder.unreadView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    class LeaveMessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * The four views are looked up once in the constructor and reused on each bind.
         */
        TextView nameView, msgView, timeView, unreadView;

        LeaveMessageViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            msgView = (TextView) itemView.findViewById(R.id.msg_tv);
            timeView = (TextView) itemView.findViewById(R.id.time_tv);
            unreadView = (TextView) itemView.findViewById(R.id.unread_tv);
        }
    }
}
