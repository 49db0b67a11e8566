/*
 * Lists product reviews in a ListView with the holder pattern. getView inflates a row and stores a
 * ViewHolder in its tag only when there is no view to reuse. It then fills the name, rating,
 * content and date from the comment at that position.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.Comment;

import java.util.List;

/**
 * 货品评价列表：评价人、星级、内容和时间
 */
public class CommentListAdapter extends BaseAdapter {
    private Context context;
    private List<Comment> comments;

    public CommentListAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Comment getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_list, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            holder.gradeView = (RatingBar) convertView.findViewById(R.id.grade_rb);
            holder.contentView = (TextView) convertView.findViewById(R.id.content_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
            // Storing the holder in the tag lets later calls skip the four findViewById lookups.
            convertView.setTag(holder);
        } else {
            // A reused view always carries a ViewHolder, because every inflated row gets one
            // above.
            holder = (ViewHolder) convertView.getTag();
        }
        Comment comment = comments.get(position);
        holder.nameView.setText(comment.getCustomer_name());
        // The grade sets the star count of the RatingBar.
        holder.gradeView.setRating(comment.getGrade());
        holder.contentView.setText(comment.getContent());
        holder.timeView.setText(comment.getDate_add());
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    static class ViewHolder {
        TextView nameView;
        RatingBar gradeView;
        TextView contentView;
        TextView timeView;
    }
}
