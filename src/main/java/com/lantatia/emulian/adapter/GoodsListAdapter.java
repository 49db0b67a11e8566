/*
 * Binds goods rows for a list view: a thumbnail, category names, direct-sales and video badges, an
 * owner avatar, a nested spec list, a price split into amount and unit, and an optional user-info
 * strip. Views are inflated once per row and reused through a tag holder, so every optional view
 * is set or hidden on every bind. Clicks on the strip and on the whole row go to listener objects
 * that hold this adapter and the row's goods.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.bean.SourceImage;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.ImageUrlUtils;
import com.lantatia.emulian.view.NoScrollUnEnableListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
    /**
     * Package-visible because UserInfoClickListener and GoodsSourceDetailClickListener read it to
     * start screens.
     */
    Context context;

    private LayoutInflater inflater;
    private List<GoodsInfo> goods;
    private int imageWidth;
    private int imageHeight;

    public GoodsListAdapter(Context context, List<GoodsInfo> goods) {
        this.context = context;
        this.goods = goods;
        inflater = LayoutInflater.from(context);
        imageWidth = this.context.getResources().getDimensionPixelSize(R.dimen.market_goods_image_w);
        // Height is three quarters of the width, truncated; a 400 px width gives 300 px.
        imageHeight = (int) (imageWidth * 0.75);
    }

    @Override
    public int getCount() {
        return (null == goods) ? 0 : goods.size();
    }

    @Override
    public GoodsInfo getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        GoodsViewHolder holder = null;
        if (v == null) {
            holder = new GoodsViewHolder();
            v = inflater.inflate(R.layout.item_market_goods, parent, false);
            holder.thumbView = (SimpleDraweeView) v.findViewById(R.id.icon_iv);
            holder.ownerAvatarView = (SimpleDraweeView) v.findViewById(R.id.iv_portrait);
            holder.nameView = (TextView) v.findViewById(R.id.name_tv);
            holder.specListView = (NoScrollUnEnableListView) v.findViewById(R.id.spec_info_view);
            holder.priceView = (TextView) v.findViewById(R.id.price_tv);
            holder.priceUnitView = (TextView) v.findViewById(R.id.price_unit_tv);
            holder.directIconView = (SimpleDraweeView) v.findViewById(R.id.direct_iv);
            holder.userInfoView = (TextView) v.findViewById(R.id.user_info_tv);
            holder.userInfoLayout = (LinearLayout) v.findViewById(R.id.ll_user_info);
            holder.homepageView = (TextView) v.findViewById(R.id.user_info_homepage_tv);
            holder.videoIconView = (SimpleDraweeView) v.findViewById(R.id.video_icon_iv);
            v.setTag(holder);
        } else {
            holder = (GoodsViewHolder) v.getTag();
        }

        GoodsInfo item = getItem(position);

        //加载图片从接口返回的图片数组里取
        List<SourceImage> sourceImages = item.images;
        // Skipped when images is null or empty; every branch further down sets thumbView again, so
        // the URL set last is the one requested.
        if (sourceImages != null && !sourceImages.isEmpty()) {
            FrescoUtil.setImageUrl(holder.thumbView, ImageUrlUtils.getScaledUrl(item.images.get(0).fileurl, imageWidth, imageHeight));
        }

        holder.nameView.setText(item.pcatname + " " + item.catname);

        // The badge shows only for isDirectSales == 1 with a non-empty icon URL; otherwise it is
        // hidden so a reused row drops the previous item's badge.
        if (item.isDirectSales == 1 && !TextUtils.isEmpty(item.cornerIcon)) {
            holder.directIconView.setVisibility(View.VISIBLE);
            FrescoUtil.setImageUrl(holder.directIconView, item.cornerIcon);
        } else {
            holder.directIconView.setVisibility(View.GONE);
        }

        if (item.owner != null) {
            FrescoUtil.setImageUrl(holder.ownerAvatarView, item.owner.thumb);
        } else {
            // The cast picks the Uri overload and clears any avatar left from the row's previous
            // item.
            holder.ownerAvatarView.setImageURI((Uri) null);
        }

        // Video styling applies when type is "video", or when videoicon and thumb are both set and
        // thumb contains ".mp4"; both cases append the same suffix to thumb for the thumbnail.
        if (!TextUtils.isEmpty(item.type) && item.type.equals("video")) {
            holder.videoIconView.setVisibility(View.VISIBLE);
            FrescoUtil.setImageUrl(holder.videoIconView, item.videoicon);
            FrescoUtil.setImageUrl(holder.thumbView, item.thumb + "?vframe/jpg/offset/0");
        } else {
            if ((!TextUtils.isEmpty(item.videoicon)) && !TextUtils.isEmpty(item.thumb) && item.thumb.contains(".mp4")) {
                holder.videoIconView.setVisibility(View.VISIBLE);
                FrescoUtil.setImageUrl(holder.videoIconView, item.videoicon);
                FrescoUtil.setImageUrl(holder.thumbView, item.thumb + "?vframe/jpg/offset/0");
            } else {
                holder.videoIconView.setVisibility(View.GONE);
                FrescoUtil.setImageUrl(holder.thumbView, item.thumb);
            }
        }

        // A new spec adapter is made per bind; its layout type is set before setSpecs hands it the
        // group names and values.
        GoodsSpecThreeAdapter specAdapter = new GoodsSpecThreeAdapter(context);
        holder.specListView.setAdapter(specAdapter);
        specAdapter.setLayoutType(1);  //这里设置布局样式
        specAdapter.setSpecs(item.meta_new_listGrp_name, item.meta_new_listGrp_value);

        if (null != item.price) {
            if (item.price.contains("/")) {
                // A limit of -1 keeps trailing empty parts, so index 1 always exists once
                // contains("/") is true: "12.5/kg" shows "12.5" and "/kg", "12/" shows "12" and
                // "/"; parts after a second slash are not shown.
                String[] goodsPrice = item.price.split("/", -1);
                String goodsPriceStr = goodsPrice[0];
                String goodsUnitStr = goodsPrice[1];
                holder.priceView.setText(goodsPriceStr);
                holder.priceUnitView.setText("/" + goodsUnitStr);
            } else {
                holder.priceView.setText(item.price);
                holder.priceUnitView.setText("");
            }
        } else {
            // Both views are cleared so a reused row does not keep the previous price.
            holder.priceView.setText("");
            holder.priceUnitView.setText("");
        }

        // The strip hides when either key or value is empty, though only the value is displayed;
        // its click listener below is set either way.
        if (TextUtils.isEmpty(item.userInfoKey) || TextUtils.isEmpty(item.userInfoValue)) {
            holder.userInfoLayout.setVisibility(View.GONE);
        } else {
            holder.userInfoView.setText(item.userInfoValue);
            holder.userInfoLayout.setVisibility(View.VISIBLE);
        }

        holder.userInfoLayout.setOnClickListener(new UserInfoClickListener(this, item));

        v.setOnClickListener(new GoodsSourceDetailClickListener(this, item));
        return v;
    }

    private class GoodsViewHolder {
        private SimpleDraweeView thumbView;
        private SimpleDraweeView ownerAvatarView;
        private TextView nameView;
        private NoScrollUnEnableListView specListView;
        private TextView priceView;
        private TextView priceUnitView;
        private SimpleDraweeView directIconView;
        private SimpleDraweeView videoIconView;
        private TextView userInfoView;
        private LinearLayout userInfoLayout;
        private TextView homepageView;
    }
}
