/*
 * Adds one optional footer row after the library-managed rows of a RecyclerArrayAdapter.
 * getItemCount adds one slot while footerView is set, and getItemViewType marks the last slot as
 * TYPE_FOOTER. onCreateViewHolder wraps the footer view itself, and onBindViewHolder skips it
 * because it has no data. Data rows are built by OnCreateViewHolder as BOItemViewHolder.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BOInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 首页商机列表（EasyRecyclerView），数据和加载更多由 RecyclerArrayAdapter 管理；footerView
 * （如“已加载全部”）排在最后。
 */
public class BOAdapter extends RecyclerArrayAdapter<BOInfo> {
    private static final int TYPE_FOOTER = -2;

    private View footerView;

    public BOAdapter(Context context) {
        super(context);
    }

    /**
     * null removes the footer.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 10 rows plus a footer give 11, with the footer at position 10.
        return super.getItemCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (footerView != null && position == getItemCount() - 1) return TYPE_FOOTER;
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer view becomes the holder's item view directly; nothing is inflated.
        if (viewType == TYPE_FOOTER) return new BaseViewHolder(footerView);
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() != TYPE_FOOTER) super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds the holder for a data row; the footer never reaches here.
        return new BOItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bo_merchant_business_info, parent, false));
    }
}
