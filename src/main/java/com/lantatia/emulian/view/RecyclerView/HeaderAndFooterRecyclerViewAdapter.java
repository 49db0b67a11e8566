/*
 * Wraps an inner adapter. The item count is headers plus inner items plus footers, positions are
 * mapped by subtracting the header count, and an observer registered in the constructor forwards
 * the inner adapter's change events shifted by that count. Each header or footer view gets its own
 * view type through typedViews when getItemViewType first meets it, and onCreateViewHolder maps
 * that type back to the view. Adding or removing a header or footer refreshes the whole list
 * because it shifts every later position.
 */
package com.lantatia.emulian.view.RecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 包一层 RecyclerView 适配器，在内容前后加头部和底部视图。
 * 位置按 头部、内容、底部 排列；内容的变化通知会加上头部数转给 RecyclerView。
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 头部和底部视图的 viewType 从这里数起，不会和内容适配器自己的类型相同
     */
    private static final int TYPE_VIEW_BASE = Integer.MIN_VALUE;

    /**
     * The observer is registered once in the constructor, so inner changes reach RecyclerView only
     * through this wrapper.
     */
    private final RecyclerView.Adapter innerAdapter;
    protected final List<View> headerViews = new ArrayList<>();
    protected final List<View> footerViews = new ArrayList<>();
    /**
     * 加过的每个头部/底部视图在这里的下标就是它的 viewType，移出后再加入还用原来的 ViewHolder
     */
    private final List<View> typedViews = new ArrayList<>();

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new InnerDataObserver());
    }

    RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // Adding a view moves every later position, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        // The list refreshes only if the view was actually present. The view stays in typedViews,
        // so its view type stays reserved.
        if (footerViews.remove(view)) notifyDataSetChanged();
    }

    /**
     * 第一个底部视图，没有时为 null
     */
    View getFooterView() {
        // Footers are laid out in the order they were added; this returns the earliest.
        return footerViews.isEmpty() ? null : footerViews.get(0);
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = innerAdapter.getItemCount();
        if (position < headerViews.size()) {
            // Example: with 2 headers, 5 inner items and 1 footer, positions 0 and 1 are headers,
            // 2 to 6 are inner items 0 to 4, and 7 is footer 0.
            return typeOf(headerViews.get(position));
        }
        position -= headerViews.size();
        if (position < innerCount) {
            return innerAdapter.getItemViewType(position);
        }
        return typeOf(footerViews.get(position - innerCount));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types from TYPE_VIEW_BASE up to TYPE_VIEW_BASE plus the number of typed views belong to
        // fixed views. The inner adapter's own types must stay outside that range. Example: with 3
        // typed views, the reserved types are MIN_VALUE, MIN_VALUE+1 and MIN_VALUE+2.
        if (viewType < TYPE_VIEW_BASE + typedViews.size()) {
            View view = typedViews.get(viewType - TYPE_VIEW_BASE);
            // Layout params are supplied only when the view has none: full width and wrap-content
            // height.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new FixedViewHolder(view);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int innerPosition = position - headerViews.size();
        // Header and footer holders are never bound; they keep whatever content their view already
        // shows.
        if (innerPosition >= 0 && innerPosition < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, innerPosition);
        }
    }

    private int typeOf(View view) {
        // A view seen for the first time is appended, so its type never changes afterwards. The
        // list only grows.
        int index = typedViews.indexOf(view);
        if (index < 0) {
            typedViews.add(view);
            index = typedViews.size() - 1;
        }
        // Example: the view at index 2 gets type Integer.MIN_VALUE + 2.
        return TYPE_VIEW_BASE + index;
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 内容适配器的变化按头部数移位后转发
     */
    private class InnerDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            // A full inner refresh becomes a full refresh here, headers and footers included.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Example: with 2 headers, an inner change at position 3 is reported at position 5.
            notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headers = headerViews.size();
            // Each item of the moved range is reported as its own single move, shifted by the
            // header count.
            for (int i = 0; i < itemCount; i++) {
                notifyItemMoved(fromPosition + headers + i, toPosition + headers + i);
            }
        }
    }
}
