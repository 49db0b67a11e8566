/*
 * Shows the current user's own supply goods in the pull-to-refresh list from
 * BasePullToRefreshListViewActivity, supplying its request URL, parameters, response type and
 * adapter. The list is fetched again on every onResume and whenever a SourceSucEvent arrives, and
 * both call requestData(true). Tapping an item opens its detail screen, and the toolbar publish
 * action opens the supply publish screen.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.publish.PublishSourceActivity;
import com.lantatia.emulian.adapter.GoodsSourceAdapter;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.SourceSucEvent;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.utils.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Type;

public class MySupplyActivity extends BasePullToRefreshListViewActivity<GoodsInfo> {
    @Override
    protected void initData() {
        // Registers with EventBus so that onSourceChanged runs on the main thread for each
        // SourceSucEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * A shelve or unshelve from the list (SourceStatusCallback) or a saved edit reloads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSourceChanged(SourceSucEvent event) {
        requestData(true);
    }

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        // The only parameter is the current user's id, so getCurrentUser must be non-null here.
        params.put("userId", MainApplication.getCurrentUser().userid);

        return params;
    }

    @Override
    protected Type getResponseType() {
        // The type token built here supplies the Type used to parse the list response.
        return new MySupplyGoodsListTypeToken(this).getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.myListWGoods;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new GoodsSourceAdapter(mContext, items);
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        // The divider is drawn in the none colour and sized to 8 dp to leave gaps between items.
        // The height is set after the drawable because ListView.setDivider resets the height to
        // the drawable's own.
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.none)));
        listView.setDividerHeight(DeviceUtils.dpToPx(mContext, 8));

        listView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
        // Both the list and its refresh container get the gray background, so the gaps between
        // items show gray.
        refreshView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_supply_menu, menu);
        return true;
    }

    @Override
    protected void onItemClick(View view, int position) {
        // Uses position directly as an index into items to pick the catId and wgoodsId.
        SourceDetailActivity.start(this, items.get(position).catId, items.get(position).wgoodsId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_publish) {
            PublishSourceActivity.start(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, for example after publishing
        // from the menu.
        requestData(true);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MySupplyActivity.class));
    }
}
