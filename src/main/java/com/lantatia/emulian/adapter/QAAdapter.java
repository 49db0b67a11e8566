/*
 * Lists question threads from QAInfo items, showing for each the sender, the last message and a
 * formatted last time. Rows are recycled through a holder kept in the view's tag, so child views
 * are looked up only on first inflation. The holder also caches an icon view, which getView leaves
 * untouched when binding.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.QAInfo;
import com.lantatia.emulian.utils.DateUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class QAAdapter extends BaseAdapter {
    private Context context;
    private List<QAInfo> questions;
    private LayoutInflater inflater;

    public QAAdapter(Context context, List<QAInfo> questions) {
        this.context = context;
        this.questions = questions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are only reached with a real list.
        return questions != null ? questions.size() : 0;
    }

    @Override
    public QAInfo getItem(int position) {
        // The return type is narrowed to QAInfo, so callers need no cast.
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QAInfo info;
        View view;
        QAViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new QAViewHolder();
            view = inflater.inflate(R.layout.item_qa, parent, false);
            viewHolder.iconView = (SimpleDraweeView) view.findViewById(R.id.icon_iv);
            viewHolder.nameView = (TextView) view.findViewById(R.id.name_tv);
            viewHolder.msgView = (TextView) view.findViewById(R.id.msg_tv);
            viewHolder.timeView = (TextView) view.findViewById(R.id.time_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (QAViewHolder) convertView.getTag();
            view = convertView;
        }
        // Each bind rewrites the sender, message and time, so recycled rows show only the current
        // thread.
        info = questions.get(position);
        viewHolder.nameView.setText(info.fromuser);
        viewHolder.msgView.setText(info.lastmsg);
        // lasttime is scaled by 1000 before formatting. The 1000L literal makes the product a
        // long, so a value around 1.5 billion becomes 1.5 trillion without int overflow.
        viewHolder.timeView.setText(DateUtils.format(info.lasttime * 1000L));
        return view;
    }

    class QAViewHolder {
        SimpleDraweeView iconView;
        TextView nameView, msgView, timeView;
    }
}
