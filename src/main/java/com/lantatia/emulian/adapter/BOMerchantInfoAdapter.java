/*
 * Shows yellow-page merchants with a picture, a title, an address, a phone and an introduction.
 * onBindViewHolder fills the holder and sets new click listeners on the row, the picture, the
 * phone and the fold control on every bind, because each listener captures that row's merchant.
 * The fold state lives on the merchant object, not in the holder, so it survives recycling.
 * toggleFold applies that state to the introduction and to the label of the fold control.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BOMerchantInfo;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 黄页商家列表。每行的简介可以收起（两行）或展开，状态记在 BOMerchantInfo.toFold 上。
 */
public class BOMerchantInfoAdapter extends RecyclerView.Adapter<BOMerchantInfoAdapter.BOMerchantInfoViewHolder> {

    /**
     * Implemented by the screen that owns the list and set through setListener.
     */
    public interface BOMerchantInfoAdapterListener {
        /** 点了商家图片，选中该商家 */
        void onInfoSelected(BOMerchantInfo info);

        /**
         * 简介收起（isExpanded 为 true）或展开后调用，lastExpand 是要滚动到可见的视图
         */
        void onExpandChanged(boolean isExpanded, View lastExpand, View view);

        /** 打开商家详情 */
        void onInfoDetail(BOMerchantInfo info);
    }

    /** 收起时简介显示的行数 */
    private static final int FOLDED_LINES = 2;

    Context context;
    /**
     * The list belongs to the caller; a null list shows no rows.
     */
    private List<BOMerchantInfo> merchants;
    BOMerchantInfoAdapterListener listener;

    public BOMerchantInfoAdapter(Context context, List<BOMerchantInfo> merchants) {
        this.context = context;
        this.merchants = merchants;
    }

    public void setListener(BOMerchantInfoAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public BOMerchantInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BOMerchantInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bo_merchant_info, parent, false));
    }

    @Override
    public void onBindViewHolder(BOMerchantInfoViewHolder holder, int position) {
        BOMerchantInfo info = merchants.get(position);
        FrescoUtil.setImageUrl(holder.iconView, info.merchantImg);
        holder.titleView.setText(info.merchantTitle);
        holder.addressView.setText(info.merchantAddress);
        holder.phoneView.setText(info.phone);
        // The saved toFold flag is applied again on each bind, so a recycled holder shows this
        // merchant's state.
        holder.toggleFold(info.merchantIntroduction, info.toFold);

        holder.itemView.setOnClickListener(new MerchantInfoClickListener(holder, info));
        holder.iconView.setOnClickListener(new BOMerchantSelectClickListener(holder, info));
        holder.phoneView.setOnClickListener(new BOMerchantPhoneClickListener(holder, info));
        // The same control folds an open introduction and opens a folded one.
        if (info.toFold) {
            holder.foldIcon.setOnClickListener(new ToggleFoldClickListener(holder, info.merchantIntroduction, info));
        } else {
            holder.foldIcon.setOnClickListener(new BOMerchantFoldClickListener(holder, info.merchantIntroduction, info));
        }
    }

    @Override
    public int getItemCount() {
        return merchants == null ? 0 : merchants.size();
    }

    class BOMerchantInfoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Code that holds only the holder can reach the adapter through this field.
         */
        final BOMerchantInfoAdapter owner = BOMerchantInfoAdapter.this;
        LinearLayout headerView;
        LinearLayout infoLayout;
        SimpleDraweeView iconView;
        TextView titleView;
        TextView addressView;
        TextView phoneView;
        TextView detailView;
        TextView foldIcon;

        BOMerchantInfoViewHolder(View itemView) {
            super(itemView);
            headerView = (LinearLayout) itemView.findViewById(R.id.header_layout);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.info_layout);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon_iv);
            titleView = (TextView) itemView.findViewById(R.id.title_tv);
            addressView = (TextView) itemView.findViewById(R.id.address_tv);
            phoneView = (TextView) itemView.findViewById(R.id.phone_tv);
            detailView = (TextView) itemView.findViewById(R.id.detail_tv);
            foldIcon = (TextView) itemView.findViewById(R.id.fold_tv);
        }

        /**
         * Shows the introduction folded to two lines or in full, with the matching label on the
         * fold control.
         */
        void toggleFold(String introduction, boolean fold) {
            detailView.setText(introduction);
            // Integer.MAX_VALUE lifts the limit; for example, a five-line introduction shows two
            // lines when folded and all five otherwise.
            detailView.setMaxLines(fold ? FOLDED_LINES : Integer.MAX_VALUE);
            // While folded, the label offers to unfold; while open, it offers to fold.
            foldIcon.setText(fold ? R.string.bo_merchant_unfold : R.string.bo_merchant_fold);
        }
    }
}
