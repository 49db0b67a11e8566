/*
 * Shows news comments as rows of commenter name, comment text and date, read through NewsComment
 * getters. Each row's three TextViews are looked up once on inflation and kept in a holder tagged
 * on the view, so recycled rows only rebind text.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.NewsComment;

import java.util.List;

public class NewsCommentAdapter extends BaseAdapter {

    private List<NewsComment> comments;
    private LayoutInflater inflater;
    private Context context;

    public NewsCommentAdapter(Context context, List<NewsComment> comments) {
        this.context = context;
        this.comments = comments;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as no rows, so the index-based calls below are never reached with a
        // null list.
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than comment identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        NewsCommentViewHolder viewHolder;
        NewsComment comment;

        // A fresh row is inflated and its TextViews cached. A recycled row gets them back from its
        // tag.
        if (convertView == null) {
            viewHolder = new NewsCommentViewHolder();
            view = inflater.inflate(R.layout.item_news_comment, parent, false);
            viewHolder.nameView = (TextView) view.findViewById(R.id.name_tv);
            viewHolder.contentView = (TextView) view.findViewById(R.id.content_tv);
            viewHolder.timeView = (TextView) view.findViewById(R.id.time_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (NewsCommentViewHolder) convertView.getTag();
            view = convertView;
        }
        // All three texts are rewritten on every bind, so a recycled row never keeps an earlier
        // comment's content.
        comment = comments.get(position);
        viewHolder.contentView.setText(comment.getComment());
        viewHolder.nameView.setText(comment.getName());
        viewHolder.timeView.setText(comment.getAdd_date());
        return view;
    }

    class NewsCommentViewHolder {
        TextView nameView, contentView, timeView;
    }
}
