/*
 * Shows the browsing history list. loadHistories puts the loading view in its loading state and
 * requests the data through HistoryLoadCallback. That callback fills histories and posts message 1
 * to mHandler, and HistoryMessageHandler then presents the list. onDestroy drops any pending
 * message 1.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.HistoryAdapter;
import com.lantatia.emulian.api.ProductApi2;
import com.lantatia.emulian.bean.History;
import com.lantatia.emulian.core.AreaCache;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览记录。HistoryLoadCallback fills histories and sends message 1, which HistoryMessageHandler
 * shows.
 */
public class HistoryActivity extends BaseActivity {

    ListView listView;
    LoadingView loadingView;
    HistoryAdapter adapter;
    final List<History> histories = new ArrayList<>();
    /**
     * Created with the activity, so messages run on the thread that built it, the main thread for
     * an activity.
     */
    final Handler mHandler = new Handler(new HistoryMessageHandler(this));

    public static void start(Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_history);
    }

    @Override
    protected void findViews() {
        listView = (ListView) findViewById(R.id.list_view);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.history_title);
        // The activity is the retry listener, so its onClick reloads.
        loadingView.setRetryListener(this);
    }

    @Override
    protected void initData() {
        loadHistories();
    }

    /**
     * The retry button of the loading view.
     */
    @Override
    public void onClick(View view) {
        // Every click the activity receives reloads, regardless of which view sent it.
        loadHistories();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a message 1 still queued after destroy, so the handler does not update views of a
        // finished activity.
        mHandler.removeMessages(1);
    }

    void loadHistories() {
        loadingView.loading();
        // 7 items, as the other request on this resource asks for.
        ProductApi2.listHomePrices(this, MainApplication.getCurrentUser().userid,
                AreaCache.loadAreaInfo(this).areaid, 7, new HistoryLoadCallback(this));
    }
}
