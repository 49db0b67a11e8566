/*
 * Lists help articles, and tapping one opens its page. initData shows the loading state and
 * requests the list through HelpCenterCallback. The adapter reads the same items list the activity
 * holds, and the loading view's retry goes through HelpCenterRetryListener.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.HelpCenterItemInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心：帮助文章列表，点击一条打开它的网页
 */
public class HelpCenterActivity extends BaseActivity {
    LoadingView stateView;
    /**
     * Final and passed to the adapter by reference, so the adapter always reads this list instance
     * rather than a copy.
     */
    final List<HelpCenterItemInfo> items = new ArrayList<>();
    HelpCenterAdapter adapter;
    private ListView listView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HelpCenterActivity.class));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_help_center);
    }

    @Override
    protected void findViews() {
        stateView = (LoadingView) findViewById(R.id.loading_view);
        listView = (ListView) findViewById(R.id.help_center_lv);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.help_center_title);
        adapter = new HelpCenterAdapter(this, items);
        listView.setAdapter(adapter);
        // Retry is wired before initData runs, so a failed first load can be retried.
        stateView.setRetryListener(new HelpCenterRetryListener(this));
    }

    /**
     * 加载帮助列表；HelpCenterCallback 填充列表并切换加载状态
     */
    @Override
    protected void initData() {
        stateView.loading();
        UserApi2.listHelpArticles(mContext, new HelpCenterCallback(this));
    }

    /**
     * Static, so it keeps only the context and list it is given rather than a reference to the
     * outer activity.
     */
    static class HelpCenterAdapter extends BaseAdapter {
        final Context context;
        private final List<HelpCenterItemInfo> items;

        HelpCenterAdapter(Context context, List<HelpCenterItemInfo> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public HelpCenterItemInfo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, since items carry no id used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and only a new row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_help_center, parent, false);
            }
            HelpCenterItemInfo item = getItem(position);
            ((TextView) convertView).setText(item.title);
            // A new listener is set on every bind, so a recycled row opens its current item rather
            // than the one it showed before.
            convertView.setOnClickListener(new HelpCenterItemClickListener(this, item));
            return convertView;
        }
    }
}
