/*
 * Presents three lists as one RecyclerView sequence: recommendList first, then the caller's
 * pageList, then extraList. getItem maps a flat position into the right list and casts the element
 * to GoodsInfo. pageList is kept by reference, so changes the caller makes to it show after the
 * next notify. setData and setExtraData replace the other two lists and redraw. Each bound row
 * shows the image, owner avatar, name, a spec list, the price split at its first slash, and an
 * optional user info line whose value carries a KeywordSpan.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.NoScrollUnEnableListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购匹配的货源列表：先是推荐的货源，再是分页加载的货源（调用方的列表），最后是补充的货源。
 * 点一行打开货源详情，详情页会收到 purchaseType。
 */
public class PurchaseListAdapter extends RecyclerView.Adapter<PurchaseListAdapter.PurchaseViewHolder> {
    Context context;
    /** 编辑时点行不打开详情 */
    boolean inEditMode;
    /**
     * Set by the constructor and replaced on each setData or setExtraData.
     */
    int purchaseType;
    private final List<?> pageList;
    /**
     * Starts empty and is never set to null, so its size can always be read.
     */
    private List<?> recommendList = new ArrayList<>();
    private List<?> extraList = new ArrayList<>();

    public PurchaseListAdapter(Context context, List<?> pageList, int purchaseType) {
        this.context = context;
        this.pageList = pageList;
        this.purchaseType = purchaseType;
    }

    public void setData(List<?> recommendList, List<?> extraList, int purchaseType) {
        // A null list is stored as an empty list.
        this.recommendList = recommendList == null ? new ArrayList<>() : recommendList;
        // setExtraData does the single redraw for both lists.
        setExtraData(extraList, purchaseType);
    }

    public void setExtraData(List<?> extraList, int purchaseType) {
        this.extraList = extraList == null ? new ArrayList<>() : extraList;
        this.purchaseType = purchaseType;
        notifyDataSetChanged();
    }

    private GoodsInfo getItem(int position) {
        // Example: with 2 recommended, 3 paged and 4 extra items, position 6 becomes 4 after the
        // first list. 4 is not below 3, so this returns extraList.get(1).
        if (position < recommendList.size()) return (GoodsInfo) recommendList.get(position);
        position -= recommendList.size();
        if (position < pageList.size()) return (GoodsInfo) pageList.get(position);
        return (GoodsInfo) extraList.get(position - pageList.size());
    }

    @Override
    public int getItemCount() {
        // The sum of all three list sizes, counting a null pageList as 0.
        return recommendList.size() + (pageList == null ? 0 : pageList.size()) + extraList.size();
    }

    @Override
    public PurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PurchaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_market_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(PurchaseViewHolder holder, int position) {
        GoodsInfo info = getItem(position);
        FrescoUtil.setImageUrl(holder.thumbView, info.getSourceImageUrl());
        if (info.owner != null) {
            FrescoUtil.setImageUrl(holder.ownerAvatarView, info.owner.thumb);
        } else {
            // Clears an avatar a recycled holder may still show.
            holder.ownerAvatarView.setImageURI((Uri) null);
        }
        holder.nameView.setText(info.getGoodsName());
        // A new spec adapter is built on every bind and attached before the layout type and specs
        // are set.
        GoodsSpecThreeAdapter specAdapter = new GoodsSpecThreeAdapter(context);
        holder.specListView.setAdapter(specAdapter);
        specAdapter.setLayoutType(1);
        specAdapter.setSpecs(info.meta_new_listGrp_name, info.meta_new_listGrp_value);
        // A price like "120/立方" shows as "120" and "/立方".
        String price = info.price == null ? "" : info.price;
        // Only the first slash splits the price: "a/b/c" shows "a" and "/b/c". A null price shows
        // as empty.
        int slash = price.indexOf('/');
        holder.priceView.setText(slash < 0 ? price : price.substring(0, slash));
        holder.priceUnitView.setText(slash < 0 ? "" : price.substring(slash));

        if (TextUtils.isEmpty(info.userInfoValue)) {
            // With no user info value the whole line is hidden, though its click listener is still
            // set below.
            holder.userInfoLayout.setVisibility(View.GONE);
        } else {
            holder.userInfoLayout.setVisibility(View.VISIBLE);
            holder.userInfoView.setText(userInfoText(info));
            // Text spans get taps only through a movement method such as this one.
            holder.userInfoView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        holder.userInfoLayout.setOnClickListener(new UserProfileClickListener(holder, info));
        // Both listeners are remade on each bind, so a recycled holder opens the item it now
        // shows.
        holder.itemView.setOnClickListener(new SourceDetailClickListener(holder, info));
    }

    /**
     * "key value", with the value as a keyword span; a mobile number (type 3) can be dialled.
     */
    private CharSequence userInfoText(GoodsInfo info) {
        // An empty key gives no leading space, so the span starts at 0.
        String key = TextUtils.isEmpty(info.userInfoKey) ? "" : info.userInfoKey + " ";
        SpannableString text = new SpannableString(key + info.userInfoValue);
        // A value StringUtils accepts as a mobile number gets type 3; anything else gets type 1.
        int type = StringUtils.isMobile(info.userInfoValue) ? 3 : 1;
        // The span covers only the value, from the end of the key to the end of the text.
        text.setSpan(new KeywordSpan(this, type, info.userInfoValue), key.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    class PurchaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets row listeners reach the adapter's context and fields through the holder.
         */
        final PurchaseListAdapter adapter = PurchaseListAdapter.this;
        SimpleDraweeView thumbView;
        SimpleDraweeView ownerAvatarView;
        TextView nameView;
        NoScrollUnEnableListView specListView;
        TextView priceView;
        TextView priceUnitView;
        LinearLayout userInfoLayout;
        TextView userInfoView;

        PurchaseViewHolder(View v) {
            super(v);
            thumbView = (SimpleDraweeView) v.findViewById(R.id.icon_iv);
            ownerAvatarView = (SimpleDraweeView) v.findViewById(R.id.iv_portrait);
            nameView = (TextView) v.findViewById(R.id.name_tv);
            specListView = (NoScrollUnEnableListView) v.findViewById(R.id.spec_info_view);
            priceView = (TextView) v.findViewById(R.id.price_tv);
            priceUnitView = (TextView) v.findViewById(R.id.price_unit_tv);
            userInfoLayout = (LinearLayout) v.findViewById(R.id.ll_user_info);
            userInfoView = (TextView) v.findViewById(R.id.user_info_tv);
        }
    }
}
