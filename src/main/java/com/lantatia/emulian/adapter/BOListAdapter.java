/*
 * The existing comment covers this file.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;

import java.util.List;

/**
 * 商机信息列表（我的发布、推荐、搜索结果）。列表由调用方持有并就地修改，行点击报告行在
 * RecyclerView 中的位置，所以外面包了头部时位置要减去头部数。
 */
public class BOListAdapter extends RecyclerView.Adapter<BOItemViewHolder> {
    private final Context context;
    private final List<BOInfo> items;
    private OnItemClickListener listener;

    public BOListAdapter(Context context, List<BOInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BOItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BOItemViewHolder holder = new BOItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bo_merchant_business_info, parent, false));
        // The listener value at this moment is passed in, so setOnItemClickListener has to be
        // called before rows are created; rows made earlier keep the old value.
        holder.itemView.setOnClickListener(new RowClickListener(listener, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(BOItemViewHolder holder, int position) {
        // BOItemViewHolder.setData does all the binding, so this list and BOAdapter rows look the
        // same.
        holder.setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
