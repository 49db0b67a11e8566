/*
 * Pages through home notices two per page in a vertical pager. Each page reads two consecutive
 * news items with wrap-around indexing, shows at most two characters of each category name plus
 * the titles, and attaches left and right click listeners that open the item. With more than two
 * items the page count is Integer.MAX_VALUE, so paging appears endless.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.News;
import com.lantatia.emulian.view.verticaViewPager.PagerAdapter;

import java.util.List;

/**
 * 首页公告PagerAdapter，每页显示两条
 */

public class HomeNoticePagerAdapter extends PagerAdapter {
    private static final String TAG = "HomeNoticeAdapter";

    Context context;
    private LayoutInflater inflater;
    private List<News> newsList;

    public HomeNoticePagerAdapter(Context context, List<News> newsList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.newsList = newsList;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == obj;
    }

    @Override
    public int getCount() {
        // Two or fewer items give one page. Five items give Integer.MAX_VALUE pages, all indexed
        // modulo the list size.
        if (newsList == null) return 0;
        else return newsList.size() <= 2 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_home_notice, container, false);
        // With 5 items, page 3 uses indexes 6 % 5 = 1 and 7 % 5 = 2. With one item, both halves
        // show item 0.
        News leftNews = newsList.get((position * 2) % newsList.size());
        News rightNews = newsList.get((position * 2 + 1) % newsList.size());
        TextView leftTagView = view.findViewById(R.id.tag_tv_1);

        leftTagView.setText(leftNews.catname.length() > 2 ? leftNews.catname.substring(0, 2) : leftNews.catname);
        ((TextView) view.findViewById(R.id.tag_tv_2)).setText(rightNews.catname.length() > 2 ? rightNews.catname.substring(0, 2) : rightNews.catname);

        TextView leftContentView = view.findViewById(R.id.content_tv_1);
        leftContentView.setText(leftNews.title);

        TextView rightContentView = view.findViewById(R.id.content_tv_2);
        rightContentView.setText(rightNews.title);

        View left = view.findViewById(R.id.notice_view_1);
        left.setOnClickListener(new HomeNoticeLeftClickListener(this, leftNews));
        View right = view.findViewById(R.id.notice_view_2);
        right.setOnClickListener(new HomeNoticeRightClickListener(this, rightNews));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
