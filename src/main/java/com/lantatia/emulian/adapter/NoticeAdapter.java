/*
 * Lists notices with an unread marker, a time and two text lines. The notice's typename goes in
 * the title view and its title in the content view. Rows reuse their views through a ViewHolder
 * kept as the view's tag.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.NoticeInfo;
import com.lantatia.emulian.utils.DateUtils;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<NoticeInfo> notices;

    public NoticeAdapter(Context context, List<NoticeInfo> notices) {
        this.context = context;
        this.notices = notices;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return notices == null ? 0 : notices.size();
    }

    @Override
    public NoticeInfo getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_notice, parent, false);
            holder = new ViewHolder();
            holder.unreadView = convertView.findViewById(R.id.message_unread_view);
            holder.titleView = (TextView) convertView.findViewById(R.id.message_title_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.message_time_tv);
            holder.contentView = (TextView) convertView.findViewById(R.id.message_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NoticeInfo info = getItem(position);
        // A null entry leaves the row's views untouched, so a recycled row would still show the
        // previous notice.
        if (info != null) {
            // Only isread equal to 1 hides the marker; any other value, including 0, shows it.
            // GONE also removes the marker's space from the layout.
            holder.unreadView.setVisibility(info.isread == 1 ? View.GONE : View.VISIBLE);
            holder.titleView.setText(info.typename);
            // Seconds are converted to milliseconds in long arithmetic before formatting with
            // DateUtils' default pattern.
            holder.timeView.setText(DateUtils.format(info.addtime * 1000L));
            holder.contentView.setText(info.title);
        }

        return convertView;
    }

    public class ViewHolder {
        private View unreadView;
        private TextView titleView;
        private TextView timeView;
        private TextView contentView;
    }
}
