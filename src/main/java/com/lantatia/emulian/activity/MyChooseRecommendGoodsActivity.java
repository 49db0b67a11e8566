/*
 * Lists the current user's goods in pages of 12 so the user can mark which ones appear as
 * recommended, with a running count of marked items. On confirm, it compares the adapter's
 * selected and recommended sets. It sends a batch "del" call for recommendations that were
 * unmarked and a batch "add" call for newly marked goods. When nothing is left to add, it reports
 * success, posts ChooseRecommendGoodsEvent and closes.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.GoodsSpecSelectAdapter;
import com.lantatia.emulian.api.ShopApi;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.ChooseRecommendGoodsEvent;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.utils.AddGoodsHelper;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.utils.ListUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyChooseRecommendGoodsActivity extends BasePullToRefreshListViewActivity<GoodsInfo>
        implements GoodsSpecSelectAdapter.OnItemSelectListener {

    TextView selectedNumberTv;
    Button confirmAddBtn;
    GoodsSpecSelectAdapter goodsAdapter;
    /**
     * Running count of marked items; it changes by one on each onItemSelected call and is passed
     * to the adapter.
     */
    int selectedCount;
    private TextView publishBtn;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_choose_recommend_goods);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyChooseRecommendGoodsActivity.class));
    }

    @Override
    protected void findViews() {
        super.findViews();

        selectedNumberTv = (TextView) findViewById(R.id.selected_goods_number_tv);
        publishBtn = (TextView) findViewById(R.id.publish_my_resource_btn);
        confirmAddBtn = (Button) findViewById(R.id.confirm_add_btn);

        publishBtn.setOnClickListener(this);
        confirmAddBtn.setOnClickListener(this);
    }

    @Override
    protected EmptyViewType getEmptyMode() {
        // Hides the confirm button as a side effect of supplying the empty mode, because an empty
        // list has nothing to confirm.
        confirmAddBtn.setVisibility(View.GONE);
        return EmptyViewType.MY_SUPPLY_;
    }

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        // Goods are requested for the current user's userid; paging parameters are added later in
        // requestData.
        params.put("uid", MainApplication.getCurrentUser().userid);
        return params;
    }

    @Override
    protected Type getResponseType() {
        return new GoodsListTypeToken(this).getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.myListWGoodsV2;
    }

    @Override
    protected BaseAdapter createAdapter() {
        goodsAdapter = new GoodsSpecSelectAdapter(mContext, items);
        goodsAdapter.setListener(this);
        return goodsAdapter;
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        // White 15dp dividers on a white background leave gaps between item cards instead of drawn
        // lines.
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.white)));
        listView.setDividerHeight(DeviceUtils.dpToPx(mContext, 15));
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        refreshView.setBackgroundColor(getResources().getColor(R.color.white));
    }


    @Override
    protected void requestData(boolean isRefresh) {
        // A refresh restarts at page 1; otherwise a partly filled last page is requested again.
        // For example, 30 items gives 30 % 12 = 6, so page = 30 / 12 + 1 = 3; at 24 items, page is
        // left unchanged.
        if (isRefresh)
            page = 1;
        else if (items.size() % 12 != 0)
            page = items.size() / 12 + 1;

        // The full-screen loading view appears only when loading into an empty list.
        if (items.size() == 0 && isLoadingEnabled())
            loadingView.loading();
        RequestParams params = createParams();
        params.put("page", page);
        // The page size is sent under both "pagesize" and "pageSize".
        params.put("pagesize", 12);
        params.put("pageSize", 12);
        HttpRequests.getPath(mContext, getUrl(), params, new ChooseRecommendGoodsCallback(this, isRefresh));
    }

    @Override
    protected void onItemClick(View view, int position) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.publish_my_resource_btn) {
            AddGoodsHelper.startAddGoods(mContext);
        } else if (id == R.id.confirm_add_btn) {
            List<GoodsInfo> deleteGoods = new ArrayList<>(goodsAdapter.getSelected());
            List<GoodsInfo> addGoods = new ArrayList<>(goodsAdapter.getRecommended());

            // removeAll matches items with GoodsInfo.equals. Afterwards, the list named addGoods
            // holds recommended goods that are no longer selected, and deleteGoods holds selected
            // goods that are not yet recommended. For example, recommended {A, B} and selected {B,
            // C} give addGoods {A} and deleteGoods {C}.
            addGoods.removeAll(goodsAdapter.getSelected());
            deleteGoods.removeAll(goodsAdapter.getRecommended());
            // Argument order matters: the first list is sent with "del" and the second with "add",
            // so in the example above A is removed and C is added.
            submitChanges(addGoods, deleteGoods);
        }
    }

    @Override
    public void onItemSelected(int type) {
        selectedNumberTv.setText(String.format(getString(R.string.my_home_page_choose_recommend_goods_number),
                                               String.valueOf((type == 1) ? ++selectedCount : --selectedCount)));
        goodsAdapter.setSelectedType(selectedCount);
    }

    private void submitChanges(List<GoodsInfo> deleteGoods, List<GoodsInfo> addGoods) {
        waitingSomething(getString(R.string.working));
        // With nothing to delete, it goes straight to the add step; otherwise the add list is
        // handed to RecommendGoodsSaveCallback, because this branch never calls addGoods itself.
        if (ListUtils.isEmpty(deleteGoods)) {
            addGoods(addGoods);
        } else {
            ShopApi.batchQueryGoods(this, joinWgoodsIds(deleteGoods), joinCatIds(deleteGoods),
                                    "del", new RecommendGoodsSaveCallback(this, addGoods));
        }
    }

    void addGoods(List<GoodsInfo> addGoods) {
        // An empty add list ends the flow: it shows a toast, stops the waiting dialog, notifies
        // subscribers through EventBus and closes the screen.
        if (ListUtils.isEmpty(addGoods)) {
            toast("操作成功！");
            stopWaiting();
            EventBus.getDefault().post(new ChooseRecommendGoodsEvent());
            finish();
        } else {
            joinCatIds(addGoods);
            ShopApi.batchQueryGoods(this, joinWgoodsIds(addGoods), joinCatIds(addGoods),
                                    "add", new RecommendGoodsCallback(this));
        }
    }

    private String joinCatIds(List<GoodsInfo> list) {
        // Joins catId values with a comma after each one, so 3 and 8 give "3,8," and an empty list
        // gives "".
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<list.size(); i++) {
            sb.append(list.get(i).catId);
            sb.append(",");
        }
        return sb.toString();
    }

    private String joinWgoodsIds(List<GoodsInfo> list) {
        // Uses the same format for wgoodsId values in list order, so this string lines up item by
        // item with the catId string.
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<list.size(); i++) {
            sb.append(list.get(i).wgoodsId);
            sb.append(",");
        }
        return sb.toString();
    }

}
