/*
 * Shows the current user's supply-and-demand analysis: a header with today's counters and a
 * two-line chart of intention and read counts over 7, 14 or 30 days, above a paged list of
 * recommended items with pull-to-refresh. initData calls reloadAll, which requests the chart
 * figures and the user info through BusinessApi; each request gets a callback object built with
 * this fragment. Its non-private methods and fields (applyAnalysisInfo, updateChart,
 * updateTodayData, setTitleStyle, requestRecommend and the list state) are open to those callback
 * and listener classes in this package. initView must run before initWidgets, because the header
 * view and chart it builds are wired into the list there. EventBus messages and re-showing the
 * fragment start fresh loads.
 */
package com.lantatia.emulian.fragment;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BOMerchantListActivity;
import com.lantatia.emulian.activity.BOMyPublishListActivity;
import com.lantatia.emulian.activity.BOSourceDetailActivity;
import com.lantatia.emulian.adapter.BOListAdapter;
import com.lantatia.emulian.api.BusinessApi;
import com.lantatia.emulian.bean.BOAnalysisTimeInfo;
import com.lantatia.emulian.bean.BOCategoryInfo;
import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.bean.BOMyAnalysisInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.BOActionEvent;
import com.lantatia.emulian.utils.AnimationUtil;
import com.lantatia.emulian.utils.ClickUtils;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.StatusBarUtils;
import com.lantatia.emulian.view.CustomPopupWindow;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.TopMenuView;
import com.lantatia.emulian.view.bo.BOAnalysisTimeListView;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshRecyclerNewView;
import com.lantatia.emulian.view.pulltorefresh.wrapper.HeaderAndFooterWrapper;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 供求分析
 */
public class BOAnalysisFragment extends BaseFragment implements OnItemClickListener {
    /**
     * Kept across onCreateView calls, so the same inflated layout and its widgets are reused when
     * the fragment's view is recreated.
     */
    private View rootView; // 缓存Fragment view
    RelativeLayout fakeToolbarLayout;  // 假Actionbar
    private TextView toolbarTitleView; // 假actionbar上的标题
    TextView toolbarPublishView;
    private View toolbarShadowView;
    /**
     * Page number passed to listUserInfos; requestRecommend resets it to 1 on a refresh.
     */
    int mIndex;
    LoadingView loadingView;
    PullToRefreshRecyclerNewView refreshView; // 下拉刷新控件
    HeaderAndFooterWrapper headerAdapter; // 带头部的适配器
    ArrayList<BOInfo> recommendList; // 推荐内容列表
    /**
     * Set to true as requestRecommend starts a request.
     */
    boolean isRequesting; // 是否正在请求数据
    boolean hasMoreData; // 是否有更多的数据
    // header view 部分
    private RecyclerView recyclerView;
    View headerView; // 头部带折线图的view
    private LineChart lineChart; // 折线图
    private TextView readCountView; // 今日浏览数量
    private TextView collectCountView; // 收藏量
    private TextView focusCountView; // 关注量（点赞）
    private TextView messageCountView; // 私信量
    private TextView phoneCountView; // 拨打电话数量
    private ImageView noDataImage; // 无数据提示图片
    BOMyAnalysisInfo analysisInfo; // 缓存的数据
    TextView noRecommendView; // 无推荐信息
    private TextView merchantListButton; // 查看商家按钮
    private LinearLayout expandLayout; // 展开的view布局
    private LinearLayout titleLayout; // 折线图标题view
    private ImageView toggleImage; // 收起展开按钮
    /**
     * Starts at 7 days, matching the first entry initTimeList offers; updateChart treats 7 and 14
     * specially and handles every other value as the 30-day layout.
     */
    BOAnalysisTimeInfo timeInfo = new BOAnalysisTimeInfo("近7日", 7); // 缓存的日期range信息
    private BOAnalysisTimeListView timeListView; // 日期range选择view
    private PopupWindow popupWindow; // 浮出日期range选择view的窗口
    private FrameLayout popupContainer;
    TopMenuView topMenuView;  // 日期range选择的控件
    /**
     * Lets onHiddenChanged skip a reload the first time the fragment is shown, since initData has
     * just loaded the data.
     */
    private boolean isFirstHidden = true;
    private boolean isTitleDark; // 标题是否是黑色色值
    /**
     * Holds the chart's state after the last toggle; onClick passes it to setTopExpanded, which
     * stores its negation.
     */
    private boolean isTopExpanded = true; // 图表是否是展开状态

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again for the same instance, so registering is guarded to avoid a
        // second registration; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // isFirstCreate records whether the view was just inflated, so widgets are only set up on a
        // fresh layout.
        if (rootView == null) {
            isFirstCreate = true;
            rootView = inflater.inflate(R.layout.fragment_bo_analysis, container, false);
        } else {
            isFirstCreate = false;
        }
        // A cached view may still be attached to the previous container, and Android will not add
        // a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BOActionEvent event) {
        String msg = event.getMsg();
        // Adding or deleting a post only refreshes the user info; a login reloads the time list,
        // the chart figures and the user info.
        if (msg.equals("add") || msg.equals("delete")) {
            loadMyAnalysis();
        } else if (msg.equals("login")) {
            reloadAll(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the status bar mode saved by setTitleStyle
        // is reapplied; from the second showing on, the chart figures are also requested again
        // with isRefreshing set.
        if (!hidden) {
            StatusBarUtils.applyStatusBarMode(isTitleDark, getActivity());
            if (!isFirstHidden) {
                requestAnalysisTime(false, true);
            }
            isFirstHidden = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_merchant_list_btn: // 进入商家列表
                BOMerchantListActivity.launch(mContext);
                break;
            case R.id.topmenu_bo_analysis_time: // 时间range选择
                if (ClickUtils.isFastClick()) {
                    return;
                }
                showTimePicker();
                break;
            case R.id.bo_analysis_top_layout_toggle_btn: // 展开/收起图表
                // Passing the current state makes this a toggle: true collapses the chart and
                // false expands it.
                setTopExpanded(isTopExpanded);
                break;
            case R.id.toolbar_bo_to_my_pubish_btn: // 进入我的发布列表
                BOMyPublishListActivity.launch(mContext);
                break;
            case R.id.bo_analysis_no_data_iv: // 无数据时点击，加载分类
                reloadCategoryData();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The single header view added in initRecyclerView is taken to occupy position 0, so
        // position 1 maps to recommendList index 0.
        BOInfo boInfo = recommendList.get(position - 1);
        BOSourceDetailActivity.start(mContext, boInfo.form_id, boInfo.form_collection, 1001);
    }

    @Override
    protected void initWidgets() {
        initRecyclerView();
        initChart();

        // Relies on initView having created headerView, lineChart and loadingView.
        loadingView.setRetryListener(new BOAnalysisClickListener(this));
    }

    @Override
    protected void initView(View view) {
        loadingView = view.findViewById(R.id.loading_view);
        refreshView = view.findViewById(R.id.bo_analysis_refresh_view);
        fakeToolbarLayout = view.findViewById(R.id.fake_toolbar_layout);
        toolbarTitleView = view.findViewById(R.id.toolbar_bo_analysis_title_tv);
        toolbarPublishView = view.findViewById(R.id.toolbar_bo_to_my_pubish_btn);
        toolbarShadowView = view.findViewById(R.id.toolbar_shadow);
        toolbarPublishView.setOnClickListener(this);
        initHeaderView();
    }

    @Override
    protected void initData() {
        reloadAll(true);
    }

    /**
     * initTimeList runs first so the time picker has its entries before any data arrives;
     * isRefreshing is false here, unlike the reload in onHiddenChanged.
     */
    void reloadAll(boolean showLoading) {
        loadingView.loading(3);
        initTimeList(); // 初始化日期range view
        requestAnalysisTime(showLoading, false);
        loadMyAnalysis();
    }

    private void initHeaderView() {
        // Inflated without a parent; initRecyclerView attaches it as the list header so the chart
        // scrolls with the recommended items.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.layout_bo_analysis_top_chart, null);

        lineChart = (LineChart) headerView.findViewById(R.id.bo_analysis_line_chart);
        readCountView = (TextView) headerView.findViewById(R.id.analysis_detail_read_tv);
        collectCountView = (TextView) headerView.findViewById(R.id.analysis_detail_collect_tv);
        focusCountView = (TextView) headerView.findViewById(R.id.analysis_detail_focus_tv);
        messageCountView = (TextView) headerView.findViewById(R.id.analysis_detail_message_tv);
        phoneCountView = (TextView) headerView.findViewById(R.id.analysis_detail_phone_tv);
        noDataImage = (ImageView) headerView.findViewById(R.id.bo_analysis_no_data_iv);
        noRecommendView = (TextView) headerView.findViewById(R.id.no_analysis_recommend_tv);
        merchantListButton = (TextView) headerView.findViewById(R.id.to_merchant_list_btn);
        expandLayout = (LinearLayout) headerView.findViewById(R.id.bo_analysis_top_expand_layout);
        titleLayout = (LinearLayout) headerView.findViewById(R.id.bo_analysis_top_title_layout);
        topMenuView = (TopMenuView) headerView.findViewById(R.id.topmenu_bo_analysis_time);
        toggleImage = (ImageView) headerView.findViewById(R.id.bo_analysis_top_layout_toggle_btn);

        merchantListButton.setOnClickListener(this);
        topMenuView.setOnClickListener(this);
        toggleImage.setOnClickListener(this);
        noDataImage.setOnClickListener(this);
    }

    final void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void initTimeList() {
        // The picker view is kept between reloads, but its three entries and its select listener
        // are set again on each call.
        if (timeListView == null) {
            timeListView = new BOAnalysisTimeListView(mContext);
        }
        List<BOAnalysisTimeInfo> timeList = new ArrayList<>();
        timeList.add(new BOAnalysisTimeInfo("近7日", 7));
        timeList.add(new BOAnalysisTimeInfo("近14日", 14));
        timeList.add(new BOAnalysisTimeInfo("近30日", 30));
        timeListView.setData(timeList);
        timeListView.setOnSelectListener(new BOAnalysisTimeSelectListener(this));
    }

    private void initChart() {
        lineChart.setScaleYEnabled(false); // 不支持y坐标轴缩放
        lineChart.setScaleXEnabled(false); // 不支持x坐标轴缩放
        lineChart.setDoubleTapToZoomEnabled(false); // 禁用双击缩放
        lineChart.setDragEnabled(false); // 关闭拖拽
        lineChart.setDragDecelerationEnabled(true); // 拖拽滚动时，手放开是否会持续滚动
        lineChart.setDragDecelerationFrictionCoef(0.9f); // 持续滚动时的减速系数
        lineChart.getLegend().setEnabled(false); // 不显示图例

        Description description = lineChart.getDescription();
        description.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setAxisLineWidth(1.0f);
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.black_light2));
        // With granularity 1 and minimum 0, whole x positions line up with the indexes of the
        // label array that updateChart installs.
        xAxis.setAxisMinimum(0.0f);
        xAxis.setGranularity(1.0f); // 最小的坐标间隔尺寸
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(mContext.getResources().getColor(R.color.black_light2));
        xAxis.setTextSize(10.0f);
        xAxis.setDrawGridLines(false); // 不显示垂直分割线
        xAxis.setGridColor(mContext.getResources().getColor(R.color.black_light2));
        xAxis.setGridLineWidth(1.0f);
        xAxis.setGridDashedLine(new DashPathEffect(new float[]{10.0f, 5.0f}, 100.0f));

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisLineWidth(1.0f);
        leftAxis.setAxisLineColor(mContext.getResources().getColor(R.color.black_light2));
        // Until updateChart rescales it, the y axis spans 0 to 100 with a label every 25.
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(100.0f);
        leftAxis.setGranularity(25.0f);
        leftAxis.setDrawZeroLine(true);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextColor(mContext.getResources().getColor(R.color.black_light2));
        leftAxis.setTextSize(10.0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(mContext.getResources().getColor(R.color.black_light3));
        leftAxis.setGridLineWidth(1.0f);
    }

    private void initRecyclerView() {
        refreshView.setKeepHeaderLayout(false);
        // The adapter is built on this list, and onItemClick reads items from it by position.
        recommendList = new ArrayList<>();
        BOListAdapter recommendAdapter = new BOListAdapter(mContext, recommendList);
        recommendAdapter.setOnItemClickListener(this);
        recyclerView = refreshView.getRefreshableView();
        headerAdapter = new HeaderAndFooterWrapper(recommendAdapter);
        headerAdapter.addHeaderView(headerView);
        refreshView.setAdapter(headerAdapter);

        refreshView.setOnPullScrollChangeListener(new BOAnalysisScrollSyncListener(this));
        recyclerView.addOnScrollListener(new BOAnalysisScrollStateListener(this));
        refreshView.setOnRefreshListener(new BOAnalysisRefreshListener(this));
        recyclerView.addOnScrollListener(new BOAnalysisLoadMoreListener(this));
        refreshView.getLoadingView().setRetryListener(new BOAnalysisRetryListener(this));
        loadingView.setRetryListener(new BOAnalysisActionListener(this));
    }

    private void loadMyAnalysis() {
        // Reads the current user's id, so a current user must be set before this runs.
        BusinessApi.getUserInfo(mContext, MainApplication.getCurrentUser().userid, new BOAnalysisTitleCallback(this));
    }

    /**
     * 重新加载后台分类数据
     */
    private void reloadCategoryData() {
        showLoading(getString(R.string.working));
        BusinessApi.getHomeInfo(mContext, new BOCategoryLoadCallback(this));
    }

    private void showTimePicker() {
        topMenuView.onSelectedBOAnalysisTime();
        showPopupWindow(timeListView);
    }

    private void setTopExpanded(boolean isExpanded) {
        // isExpanded is the state before the change: true collapses the layout and switches the
        // title to its light style; false expands it.
        isTopExpanded = !isExpanded;
        if (isExpanded) {
            AnimationUtil.collapse(expandLayout);
            toggleImage.setImageResource(R.drawable.icon_bo_analysis_top_down_arrow);
            setTitleStyle(false);
        } else {
            AnimationUtil.expand(expandLayout);
            toggleImage.setImageResource(R.drawable.icon_bo_analysis_top_up_arrow);
        }
    }

    private void showPopupWindow(View contentView) {
        if (popupWindow == null) {
            popupWindow = createPopupWindow();
        }
        // Only one content view is shown at a time; the container is emptied before the given view
        // is added.
        popupContainer.removeAllViews();
        popupContainer.addView(contentView);
        popupWindow.showAsDropDown(titleLayout);
    }

    private PopupWindow createPopupWindow() {
        // Also assigns popupContainer, which showPopupWindow then fills, so the window must be
        // created before the container is used.
        popupContainer = new FrameLayout(mContext);
        PopupWindow popupWindow = new CustomPopupWindow(popupContainer, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 弹出和退出动画
        popupWindow.setAnimationStyle(R.style.popupwindow_animation);

        popupContainer.setOnClickListener(new BOAnalysisRefreshClickListener(this));
        popupWindow.setOnDismissListener(new BOAnalysisDismissListener(this));
        return popupWindow;
    }

    void setTitleStyle(boolean isDarkColor) {
        // Saved so onHiddenChanged can restore the same status bar mode.
        isTitleDark = isDarkColor;
        StatusBarUtils.applyStatusBarMode(isDarkColor, getActivity());
        fakeToolbarLayout.setBackgroundResource(isDarkColor ? R.color.white : R.color.none);
        toolbarTitleView.setTextColor(mContext.getResources().getColor(isDarkColor ? R.color.black : R.color.white));
        toolbarPublishView.setTextColor(mContext.getResources().getColor(isDarkColor ? R.color.black : R.color.green));
        toolbarShadowView.setVisibility(isDarkColor ? View.VISIBLE : View.GONE);
    }

    void updateTodayData(BOMyAnalysisInfo analysisInfo) {
        // Resetting first means a missing today_data, or a null field in it, shows "0" rather than
        // a previous value.
        readCountView.setText("0");
        collectCountView.setText("0");
        focusCountView.setText("0");
        messageCountView.setText("0");
        phoneCountView.setText("0");
        if (analysisInfo != null && analysisInfo.today_data != null) {
            readCountView.setText(analysisInfo.today_data.read != null ? analysisInfo.today_data.read : "0");
            collectCountView.setText(analysisInfo.today_data.collection != null ? analysisInfo.today_data.collection : "0");
            focusCountView.setText(analysisInfo.today_data.like != null ? analysisInfo.today_data.like : "0");
            messageCountView.setText(analysisInfo.today_data.leave_message != null ? analysisInfo.today_data.leave_message : "0");
            phoneCountView.setText(analysisInfo.today_data.phone != null ? analysisInfo.today_data.phone : "0");
        }
    }

    void showCategoryPicker(List<BOCategoryInfo> categories) {
        // 弹出分类选择
        DialogHelper.showCategoryDialog(mContext, categories, new BOCategoryPickListener(this));
    }

    void applyAnalysisInfo(BOMyAnalysisInfo result) {
        analysisInfo = result;
        // With no result, or both series empty, the no-data image is shown and any existing chart
        // values are cleared; updateChart is not called.
        if (result == null || (ListUtils.isEmpty(result.intention) && ListUtils.isEmpty(result.read))) {
            noDataImage.setVisibility(View.VISIBLE);
            if (lineChart.getData() != null) {
                lineChart.clearValues();
            }
        } else {
            noDataImage.setVisibility(result.published ? View.GONE : View.VISIBLE);
            // A result with is_writer equal to 0 collapses the chart and shows the toggle; any
            // other value expands it and hides the toggle.
            setTopExpanded(result.is_writer == 0);
            toggleImage.setVisibility(result.is_writer == 0 ? View.VISIBLE : View.GONE);
            updateChart(result);
        }
    }

    private void requestAnalysisTime(boolean showLoading, boolean isRefreshing) {
        // Both flags are only handed on to the callback. The figures come from the user's info
        // analysis (one/infoAnalysis).
        BusinessApi.getInfoAnalysis(mContext, MainApplication.getCurrentUser().userid, new BOMyAnalysisCallback(this, isRefreshing, showLoading));
    }

    void updateChart(BOMyAnalysisInfo result) {
        if (result == null) {
            return;
        }
        XAxis xAxis = lineChart.getXAxis();
        String[] xAxisLabels;
        // The 7-day view plots indexes 23 to 29, one label per day; the axis maximum 6 matches the
        // last x of 6.
        if (timeInfo.value == 7) { // 最近7天
            xAxisLabels = new String[7];
            for (int i = 23; i < 30; i++) {
                xAxisLabels[i - 23] = result.date.get(i);
            }
            xAxis.setAxisMaximum(6.0f);
        } else if (timeInfo.value == 14) { // 最近14天
            // subList(16, 29) holds indexes 16 to 28; taking every second gives 7 labels for days
            // 16, 18, ..., 28, while the points sit at x = 0, 0.5, ..., 6.5 within an axis ending
            // at 7.
            List<String> tmpXAxisLabels = new ArrayList<>(result.date.subList(16, 29));
            xAxisLabels = new String[7];
            for (int i = 0; i < 7; i++) {
                xAxisLabels[i] = tmpXAxisLabels.get(2 * i);
            }
            xAxis.setAxisMaximum(7.0f);
        } else { // 最近30天
            // Only i = 0, 4, ..., 28 set a label, so 8 labels mark every fourth day; points at x =
            // i / 4 run from 0 to 7.25 within an axis ending at 8.
            xAxisLabels = new String[8];
            for (int i = 0; i < timeInfo.value; i++) {
                if (i == 0) {
                    xAxisLabels[0] = result.date.get(i);
                } else if (i == 4) {
                    xAxisLabels[1] = result.date.get(i);
                } else if (i == 8) {
                    xAxisLabels[2] = result.date.get(i);
                } else if (i == 12) {
                    xAxisLabels[3] = result.date.get(i);
                } else if (i == 16) {
                    xAxisLabels[4] = result.date.get(i);
                } else if (i == 20) {
                    xAxisLabels[5] = result.date.get(i);
                } else if (i == 24) {
                    xAxisLabels[6] = result.date.get(i);
                } else if (i == 28) {
                    xAxisLabels[7] = result.date.get(i);
                }
            }
            xAxis.setAxisMaximum(8.0f);
        }
        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter();
        formatter.setValues(xAxisLabels);
        xAxis.setValueFormatter(formatter);

        ArrayList<Entry> readValues = new ArrayList<>();
        float maxY = 100f;
        float x;
        Integer value;
        for (int i = 0; i < timeInfo.value; i++) {
            // Spaces the points so one x unit is one label: 4 days in the 30-day view, 2 days in
            // the 14-day view, 1 day in the 7-day view. For example, day 10 of 30 lands at x =
            // 2.5.
            x = timeInfo.value == 30 ? i / 4f : (timeInfo.value == 14 ? i / 2f : i);
            value = timeInfo.value == 30 ? result.read.get(i) : (timeInfo.value == 14 ? result.read.get(i + 16) : result.read.get(i + 23));
            readValues.add(new Entry(x, value));
            if (value > maxY) {
                maxY = value;
            }
        }
        ArrayList<Entry> intentionValues = new ArrayList<>();
        // Both maxima start at 100, so the y axis never ends below 100.
        float chartMaxY = 100f;
        for (int i = 0; i < timeInfo.value; i++) {
            x = timeInfo.value == 30 ? i / 4f : (timeInfo.value == 14 ? i / 2f : i);
            value = timeInfo.value == 30 ? result.intention.get(i) : (timeInfo.value == 14 ? result.intention.get(i + 16) : result.intention.get(i + 23));
            intentionValues.add(new Entry(x, value));
            if (value > chartMaxY) {
                chartMaxY = value;
            }
        }

        // 取两条折线的最大值
        if (maxY > chartMaxY) {
            chartMaxY = maxY;
        }
        // For example, a peak of 250 gives 250 + (100 - 50) = 300.
        if (chartMaxY > 100f) {
            // chartMaxY 向上取到100的倍数
            chartMaxY = chartMaxY + (100f - chartMaxY % 100f);
        }
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMaximum(chartMaxY);
        // Keeps four y intervals whatever the maximum, so a maximum of 300 gives a label every 75.
        leftAxis.setGranularity(chartMaxY / 4);

        // Once both series exist, they are found by the labels set in createLineDataSet and their
        // values swapped in place; renaming those labels would break the lookup.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 1) {
            LineDataSet firstDataSet = (LineDataSet) lineChart.getData().getDataSetByLabel("意向量", true);
            LineDataSet secondDataSet = (LineDataSet) lineChart.getData().getDataSetByLabel("阅读量", true);
            firstDataSet.setValues(intentionValues);
            secondDataSet.setValues(readValues);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            ArrayList<ILineDataSet> iLineDataSetArrayList = new ArrayList<>();
            iLineDataSetArrayList.add(createLineDataSet(intentionValues, "意向量", mContext.getResources().getColor(R.color.bo_analysis_intention)));
            iLineDataSetArrayList.add(createLineDataSet(readValues, "阅读量", mContext.getResources().getColor(R.color.bo_analysis_read)));
            LineData lineData = new LineData(iLineDataSetArrayList);
            lineChart.setData(lineData);
        }
        lineChart.invalidate();
        // Closes the progress shown while the analysis was loading.
        dismissLoading();
    }

    private LineDataSet createLineDataSet(List<Entry> dataEntries, String itemName, int labelColor) {
        // Both series use this style and differ only in label and color; highlighting is off and
        // no value text is drawn on the points.
        LineDataSet dataSet = new LineDataSet(dataEntries, itemName);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setColor(labelColor);
        dataSet.setHighLightColor(Color.WHITE); // 高亮线颜色
        dataSet.setHighlightEnabled(false); // 禁止选中
        dataSet.setLineWidth(1f); // 折线宽度
        dataSet.setCircleHoleColor(mContext.getResources().getColor(R.color.purple_dark));
        dataSet.setCircleHoleRadius(1.5f);
        dataSet.setCircleColor(labelColor);
        dataSet.setCircleRadius(2.5f);
        dataSet.setDrawCircles(true);
        dataSet.setDrawFilled(false); // 折线和x坐标轴之间是否填充颜色
        dataSet.setDrawValues(false); // 是否在折线点上显示y坐标值
        return dataSet;
    }

    void requestRecommend(boolean refresh) {
        isRequesting = true;
        // A refresh goes back to page 1; other calls ask for page mIndex unchanged, 12 items per
        // page, and the refresh flag is handed to the callback.
        if (refresh) {
            mIndex = 1;
        }
        BusinessApi.listUserInfos(mContext, mIndex, 12, MainApplication.getCurrentUser().userid, new BOListCallback(this, refresh));
    }
}
