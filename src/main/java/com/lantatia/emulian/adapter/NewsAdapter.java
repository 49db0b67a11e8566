/*
 * Lists news articles, each row showing a thumbnail, title, publication date and introduction.
 * Rows reuse their views through a ViewHolder kept as the view's tag. The thumbnail is loaded by
 * URL through FrescoUtil on every bind, so recycled rows show the current article's image.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.News;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<News> newsList;

    /**
     * The holder keeps the four looked-up views, so findViewById runs only once per inflated row
     * rather than on every bind.
     */
    class ViewHolder {
        SimpleDraweeView thumbView;
        TextView titleView;
        TextView dateView;
        TextView contentView;
    }

    public NewsAdapter(Context context, List<News> newsList) {
        this.context = context;
        this.newsList = newsList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return newsList != null ? newsList.size() : 0;
    }

    @Override
    public News getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news, parent, false);
            holder = new ViewHolder();
            holder.thumbView = (SimpleDraweeView) convertView.findViewById(R.id.item_news_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_news_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_news_date);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_news_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        News news = getItem(position);
        holder.titleView.setText(news.title);
        // addtime is treated as seconds and scaled to milliseconds for DateUtils.format. The L
        // suffix keeps the multiplication in long. In int arithmetic, 1,500,000,000 × 1000 would
        // overflow, while as a long it is 1,500,000,000,000.
        holder.dateView.setText(DateUtils.format(news.addtime * 1000L, "yyyy-MM-dd"));
        holder.contentView.setText(news.introduce);
        FrescoUtil.setImageUrl(holder.thumbView, news.thumb);

        return convertView;
    }
}
