/*
 * Covers the content with one of three panels (progress, network error, or an empty page with an
 * optional button), chosen by showState, which also makes the view visible. pendingCount ties
 * hide() to the loads started: loading(n) needs n calls, netErr keeps the error page through the
 * answers of the other loads, and noData resets the count so one call hides it. Taps on the error
 * text go to retryListener and taps on the button go to OnNoDataActionListener; both are ignored
 * while no listener is set.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.model.EmptyViewType;

/**
 * 页面加载状态视图，盖在内容之上：加载中、网络错误（点击重试）、无数据（按 EmptyViewType 提示，可带一个按钮）。
 * 起初隐藏，loading() 等方法显示；hide() 后隐藏，露出下面的内容。
 */
public class LoadingView extends FrameLayout {

    /**
     * 无数据页按钮的点击回调
     */
    public interface OnNoDataActionListener {
        void onNoDataAction();
    }

    /**
     * Only one panel shows at a time, and state also tells hide() which counting rule to apply.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_NET_ERR = 1;
    private static final int STATE_NO_DATA = 2;

    private View progressLayout;
    private TextView progressText;
    private View errorView;
    private View emptyLayout;
    private TextView emptyText;
    private Button actionButton;

    private int state;
    /**
     * loading(n) 之后还要调用几次 hide() 才真正隐藏，例如同时发出的 n 个请求各自返回时各调一次
     */
    private int pendingCount;
    /**
     * setNoDataWithBtn 之后无数据页都带按钮
     */
    private boolean withButton;

    private View.OnClickListener retryListener;
    private OnNoDataActionListener noDataActionListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_loading, this);
        progressLayout = findViewById(R.id.loading_view_progress_layout);
        progressText = (TextView) findViewById(R.id.loading_view_progress_tv);
        errorView = findViewById(R.id.loading_view_err_tv);
        emptyLayout = findViewById(R.id.loading_view_empty_layout);
        emptyText = (TextView) findViewById(R.id.loading_view_empty_tv);
        actionButton = (Button) findViewById(R.id.loading_view_action_btn);

        // 盖住下面的内容，显示时也不让点击穿过去
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        setClickable(true);

        errorView.setOnClickListener(new ErrorClickListener());
        actionButton.setOnClickListener(new ActionClickListener());
        // 调用 loading() 之前不盖住内容
        showState(STATE_LOADING);
        setVisibility(View.GONE);
    }

    /**
     * 网络错误时点击重试的回调
     */
    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    /**
     * 无数据页按钮的回调
     */
    public void setNoDataActionListener(OnNoDataActionListener listener) {
        this.noDataActionListener = listener;
    }

    public void loading() {
        loading(1);
    }

    /**
     * 显示加载中，要等 hide() 调用 count 次后才隐藏
     */
    public void loading(int count) {
        // A count of 0 behaves like 1: the first hide() hides the view.
        pendingCount = count;
        progressText.setText(R.string.loading_view_loading);
        showState(STATE_LOADING);
    }

    /**
     * 显示加载中和给定的提示文字
     */
    public void loading(String text) {
        // Counts as a single load.
        pendingCount = 1;
        progressText.setText(text);
        showState(STATE_LOADING);
    }

    public void netErr() {
        // The failed load has answered; the others of a loading(n) still answer with hide(), which
        // leaves the error page showing.
        pendingCount = Math.max(pendingCount - 1, 0);
        showState(STATE_NET_ERR);
    }

    public void noData() {
        noData(EmptyViewType.EMPTY);
    }

    /**
     * 显示无数据页，提示文字随类型而定
     */
    public void noData(EmptyViewType type) {
        // Any loads still counted are dropped, so the next hide() hides the empty page at once.
        pendingCount = 0;
        emptyText.setText(emptyTextOf(type));
        // The button stays hidden until setNoDataWithBtn has run once, and nothing in this class
        // turns withButton back off.
        actionButton.setVisibility(withButton ? View.VISIBLE : View.GONE);
        showState(STATE_NO_DATA);
    }

    /**
     * 显示带按钮的无数据页，此后的 noData 也带按钮；按钮点击回调 OnNoDataActionListener
     */
    public void setNoDataWithBtn(EmptyViewType type) {
        withButton = true;
        // The button label is set only here, so later noData calls keep this type's label even
        // when they pass another type.
        actionButton.setText(actionTextOf(type));
        noData(type);
    }

    /**
     * 隐藏。loading(n) 时要调用 n 次；网络错误页要等其余的加载都应答后，无数据页一次就隐藏
     */
    public void hide() {
        // && binds tighter than ||. Trace of loading(3): hide() leaves 2, then 1, and the third
        // call hides. With netErr after loading(3), the count drops to 2, the two other answers
        // bring it to 0, and the error page hides on the next call.
        if (state == STATE_LOADING && pendingCount > 1 || state == STATE_NET_ERR && pendingCount > 0) {
            pendingCount--;
            return;
        }
        pendingCount = 0;
        setVisibility(View.GONE);
    }

    public boolean isLoading() {
        // Both checks are needed because state keeps its last value after hide().
        return getVisibility() == View.VISIBLE && state == STATE_LOADING;
    }

    public boolean isNetErr() {
        return getVisibility() == View.VISIBLE && state == STATE_NET_ERR;
    }

    private void showState(int state) {
        this.state = state;
        progressLayout.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == STATE_NET_ERR ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(state == STATE_NO_DATA ? View.VISIBLE : View.GONE);
        // Every state change shows the view, even after an earlier hide().
        setVisibility(View.VISIBLE);
    }

    private static int emptyTextOf(EmptyViewType type) {
        switch (type) {
            case SEARCH:
                return R.string.loading_view_empty_search;
            case ORDER:
                return R.string.loading_view_empty_order;
            case MY_PURCHASE:
                return R.string.loading_view_empty_my_purchase;
            case MY_SUPPLY_:
                return R.string.loading_view_empty_my_supply;
            case SOURCE_LIST:
                return R.string.loading_view_empty_source_list;
            case PURCHASE_LIST:
                return R.string.loading_view_empty_purchase_list;
            case NEWS:
                return R.string.loading_view_empty_news;
            case TRANSACTION_LIST:
                return R.string.loading_view_empty_transaction_list;
            case BO_LIST_INFO:
                return R.string.loading_view_empty_bo_list;
            case BO_SEARCH_INFO:
                return R.string.loading_view_empty_bo_search;
            case BO_DETAIL_INFO:
                return R.string.loading_view_empty_bo_detail;
            case BO_MY_PUBLISH:
                return R.string.loading_view_empty_bo_my_publish;
            case BO_MERCHANT_LIST:
                return R.string.loading_view_empty_bo_merchant_list;
            case BO_SEARCH_MERCHANT_LIST:
                return R.string.loading_view_empty_bo_search_merchant;
            // Types without an entry fall back to the general empty text.
            default:
                return R.string.loading_view_empty;
        }
    }

    private static int actionTextOf(EmptyViewType type) {
        switch (type) {
            case MY_PURCHASE:
                return R.string.loading_view_action_my_purchase;
            case BO_MY_PUBLISH:
                return R.string.loading_view_action_bo_my_publish;
            default:
                return R.string.loading_view_action;
        }
    }

    private class ErrorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The listener receives the LoadingView itself, not the error text that was tapped.
            if (retryListener != null) retryListener.onClick(LoadingView.this);
        }
    }

    private class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (noDataActionListener != null) noDataActionListener.onNoDataAction();
        }
    }
}
