/*
 * Binds message entries to recycled rows through a ViewHolder. Each row shows an unread marker
 * unless isread is 1, plus the title, formatted time and content. getItem is typed to MessageInfo,
 * so callers need no cast.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.MessageInfo;
import com.lantatia.emulian.utils.DateUtils;

import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageAdapter extends BaseAdapter {
    private Context context;
    private List<MessageInfo> messages;
    private LayoutInflater inflater;

    public MessageAdapter(Context context, List<MessageInfo> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public MessageInfo getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // On first use the row is inflated and its four views are cached in a ViewHolder stored as
        // the tag. Later binds read the holder back instead of repeating findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder();
            holder.unreadView = convertView.findViewById(R.id.message_unread_view);
            holder.titleView = convertView.findViewById(R.id.message_title_tv);
            holder.timeView = convertView.findViewById(R.id.message_time_tv);
            holder.contentView = convertView.findViewById(R.id.message_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MessageInfo info = messages.get(position);
        // A null entry skips binding and returns the row as it is.
        if (info != null) {
            holder.unreadView.setVisibility(info.isread == 1 ? View.GONE : View.VISIBLE);
            holder.titleView.setText(info.title);
            // addtime is in seconds, and multiplying by the long 1000L gives milliseconds in long
            // arithmetic. For example, 3,000,000 seconds becomes 3,000,000,000, which is above
            // int's maximum of 2,147,483,647.
            holder.timeView.setText(DateUtils.format(info.addtime * 1000L));
            holder.contentView.setText(info.content);
        }
        return convertView;
    }

    class ViewHolder {
        View unreadView;
        TextView titleView;
        TextView timeView;
        TextView contentView;
    }
}
