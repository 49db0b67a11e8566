/*
 * Keeps the query methods of one tab in two parallel lists, queries and names, and shows names in
 * a ListView. A click passes the LogisticQueryInfo at the same position to
 * LogisticPayActivity.start. setData refills both lists in place, so an adapter built later in
 * onCreateView reads whatever was already stored, and an adapter built earlier only needs
 * notifying.
 */
package com.lantatia.emulian.fragment.logistic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.logistic.LogisticPayActivity;
import com.lantatia.emulian.adapter.LogisticQueryMetadataAdapter;
import com.lantatia.emulian.bean.logistic.LogisticQueryInfo;
import com.lantatia.emulian.core.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流查询首页的一个标签：列出一类查询方式，点一种方式进入下单支付。
 * 数据由 LogisticHomeActivity 的 QueryResultCallback 通过 setData 送来，可能早于视图创建。
 */
public class LogisticHomeFragment extends BaseFragment {

    /**
     * Index i of names is the tMethodName of queries i; the item click relies on both lists having
     * the same order and size.
     */
    private final List<LogisticQueryInfo> queries = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private LogisticQueryMetadataAdapter adapter;

    /**
     * The tab's position needs no keeping: LogisticHomeActivity sends each tab its own list.
     */
    public static LogisticHomeFragment newInstance(int position) {
        return new LogisticHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_logistic_home, container, false);
        adapter = new LogisticQueryMetadataAdapter(context, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogisticPayActivity.start(context, queries.get(position));
            }
        });
        return listView;
    }

    /**
     * Copies the given list rather than keeping it: with three entries, queries and names both end
     * up with three items. A null list throws at addAll. Before onCreateView, adapter is null, so
     * nothing is notified.
     */
    public void setData(List<LogisticQueryInfo> list) {
        queries.clear();
        queries.addAll(list);
        names.clear();
        for (LogisticQueryInfo info : list) {
            names.add(info.tMethodName);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
