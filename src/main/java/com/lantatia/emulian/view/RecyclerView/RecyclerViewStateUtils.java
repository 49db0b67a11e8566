/*
 * Finds or creates a LoadingFooter as the footer of a HeaderAndFooterRecyclerViewAdapter and
 * drives its state. The full setter adds the footer on first use. The short setter and the getter
 * only look the footer up through getFooter. Until the full setter has added a footer, the short
 * setter does nothing and the getter reports Normal.
 */
package com.lantatia.emulian.view.RecyclerView;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 设置和读取 RecyclerView 底部 LoadingFooter 的状态。RecyclerView 的适配器须是 HeaderAndFooterRecyclerViewAdapter，
 * 否则什么也不做
 */
public class RecyclerViewStateUtils {

    /**
     * 设置底部状态，没有底部时先加一个。内容不足 pageSize 条（只有一页且没满）时不加底部。
     * NetWorkError 时点击底部回调 errorListener
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HeaderAndFooterRecyclerViewAdapter)) return;
        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
        // Counts only the inner adapter's rows, not the header or footer. With pageSize 20 and 12
        // rows, the call returns without adding or changing a footer.
        if (headerAndFooterAdapter.getInnerAdapter().getItemCount() < pageSize) return;

        LoadingFooter footer;
        View footerView = headerAndFooterAdapter.getFooterView();
        // A footer view of any other type is not reused, and a new LoadingFooter is passed to
        // addFooterView instead.
        if (footerView instanceof LoadingFooter) {
            footer = (LoadingFooter) footerView;
        } else {
            footer = new LoadingFooter(activity);
            headerAndFooterAdapter.addFooterView(footer);
        }
        footer.setState(state);
        // Clears the click listener in every other state, so a footer that earlier showed
        // NetWorkError stops calling errorListener once it moves to Loading or TheEnd.
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
    }

    /**
     * 已有底部时设置它的状态
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = getFooter(recyclerView);
        if (footer != null) footer.setState(state);
    }

    /**
     * 底部的状态，没有底部时为 Normal
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = getFooter(recyclerView);
        return footer != null ? footer.getState() : LoadingFooter.State.Normal;
    }

    private static LoadingFooter getFooter(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            View footerView = ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView();
            if (footerView instanceof LoadingFooter) return (LoadingFooter) footerView;
        }
        return null;
    }
}
