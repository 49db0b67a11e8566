// Stand-in for EasyRecyclerView's RecyclerArrayAdapter (not on any registry): a list adapter with a load-more footer.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** onMoreShow runs when the footer comes into view, onMoreClick when it is tapped. */
    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    private static final int TYPE_MORE = -1;

    private final List<T> mObjects = new ArrayList<>();
    private View moreView;
    private OnMoreListener moreListener;
    private OnItemClickListener itemClickListener;
    /** Set while a load asked for by onMoreShow is pending, so the footer asks only once. */
    private boolean loadingMore;
    /** Set when a load brought nothing: the footer is hidden until the list is cleared. */
    private boolean noMore;

    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setMore(View view, OnMoreListener listener) {
        moreView = view;
        moreListener = listener;
        view.setOnClickListener(v -> listener.onMoreClick());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Appends a loaded page; an empty page means there is no more to load. */
    public void addAll(Collection<? extends T> collection) {
        loadingMore = false;
        if (collection == null || collection.isEmpty()) {
            noMore = true;
        } else {
            mObjects.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void insert(T object, int index) {
        mObjects.add(index, object);
        notifyItemInserted(index);
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        mObjects.clear();
        loadingMore = false;
        noMore = false;
        notifyDataSetChanged();
    }

    /** A copy of the items. */
    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    private boolean showsMore() {
        return moreView != null && !noMore && !mObjects.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (showsMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mObjects.size() ? TYPE_MORE : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) return new BaseViewHolder(moreView);
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(holder.getAdapterPosition());
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_MORE) {
            if (!loadingMore && moreListener != null) {
                loadingMore = true;
                moreListener.onMoreShow();
            }
        } else {
            holder.setData(mObjects.get(position));
        }
    }
}
