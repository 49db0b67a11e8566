/*
 * Feeds a ListView of GoodsInfo items using two row layouts, a goods row and an advert row, chosen
 * for each item from adType. getView inflates and tags a holder the first time a layout is used,
 * reads it back on reuse, then fills the row from getItem and attaches click listeners built from
 * this adapter and the item. Image sizes come from one dimension resource read in the constructor.
 * setGoods swaps the list that getCount and getItem read.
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
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.ImageUrlUtils;
import com.lantatia.emulian.view.NoScrollUnEnableListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    private List<GoodsInfo> goods;
    /**
     * These constants double as view type indices, which must lie between 0 and getViewTypeCount()
     * minus one.
     */
    public static final int TYPE_GOODS = 0;

    public static final int TYPE_ADV = 1;

    /**
     * Compared with isPromotion. Because equals is called on the constant, a null isPromotion
     * counts as no promotion.
     */
    public static final String PROMOTION_FLAG = "1";

    // 商品图片的宽高
    private int imageWidth;
    private int imageHeight;

    public GoodsAdapter(Context context, List<GoodsInfo> goods) {
        this.context = context;
        this.goods = goods;
        inflater = LayoutInflater.from(context);
        imageWidth = this.context.getResources().getDimensionPixelSize(R.dimen.market_goods_image_w);
        // The height is three quarters of the width, so a 200 px dimension gives 150 px.
        imageHeight = (int) (imageWidth * 0.75);
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public GoodsInfo getItem(int i) {
        return goods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns, here TYPE_GOODS and
        // TYPE_ADV, so that ListView keeps a separate recycle pool for each.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // adType 0 gives a goods row and 1 an advert row. Any other value, such as 2, falls
        // through to a goods row.
        int adType = goods.get(position).adType;
        switch (adType) {
            case 0:
                return TYPE_GOODS;
            case 1:
                return TYPE_ADV;
        }
        return TYPE_GOODS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        GoodsViewHolder holder = null;
        AdvViewHolder advViewHolder = null;

        // The type is computed once and drives both the holder lookup and the binding, so a reused
        // view passed in always has that type's layout.
        int itemViewType = getItemViewType(position);
        if (null == convertView) {
            if (itemViewType == TYPE_GOODS) {
                holder = new GoodsViewHolder();
                convertView = inflater.inflate(R.layout.item_market_goods, viewGroup, false);
                holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon_iv);
                holder.portrait = (SimpleDraweeView) convertView.findViewById(R.id.iv_portrait);
                holder.promotionIv = (SimpleDraweeView) convertView.findViewById(R.id.generilize_iv);
                holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
                holder.specList = (NoScrollUnEnableListView) convertView.findViewById(R.id.spec_info_view);
                holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
                holder.priceUnitTv = (TextView) convertView.findViewById(R.id.price_unit_tv);
                holder.directIv = (SimpleDraweeView) convertView.findViewById(R.id.direct_iv);
                holder.userInfoTv = (TextView) convertView.findViewById(R.id.user_info_tv);
                holder.userInfoLayout = (LinearLayout) convertView.findViewById(R.id.ll_user_info);
                holder.userInfoHomepageTv = (TextView) convertView.findViewById(R.id.user_info_homepage_tv);
                holder.videoIconIv = (SimpleDraweeView) convertView.findViewById(R.id.video_icon_iv);
                // The holder is stored with the layout's resource id as the key. setTag with a key
                // requires an application resource id, and a layout id is one.
                convertView.setTag(R.layout.item_market_goods, holder);
            } else {
                if (itemViewType == TYPE_ADV) {
                    advViewHolder = new AdvViewHolder();
                    convertView = inflater.inflate(R.layout.item_market_adv, viewGroup, false);
                    advViewHolder.adIcon = (SimpleDraweeView) convertView.findViewById(R.id.ad_icon);
                    convertView.setTag(R.layout.item_market_adv, advViewHolder);
                }
            }
        }else{
            if (itemViewType == TYPE_GOODS) {
                // Reading the tag with this type's key pairs with the store above, since ListView
                // hands back only views of the same type.
                holder = (GoodsViewHolder) convertView.getTag(R.layout.item_market_goods);
            }else {
                if (itemViewType == TYPE_ADV) {
                    advViewHolder = (AdvViewHolder) convertView.getTag(R.layout.item_market_adv);
                }
            }
        }
        switch (itemViewType) {
            case TYPE_GOODS:

                GoodsInfo item = getItem(position);

                if (PROMOTION_FLAG.equals(item.isPromotion)) {
                    FrescoUtil.setImageUrl(holder.promotionIv, item.promotionIcon);
                    holder.promotionIv.setVisibility(View.VISIBLE);
                } else {
                    holder.promotionIv.setVisibility(View.GONE);
                }

                if (item.images != null && !item.images.isEmpty()) {
                    FrescoUtil.setImageUrl(holder.icon, ImageUrlUtils.getScaledUrl(item.images.get(0).fileurl, imageWidth, imageHeight));
                }
                holder.nameTv.setText(item.pcatname + " " + item.catname);

                if (item.isDirectSales == 1 && !TextUtils.isEmpty(item.cornerIcon)) {
                    holder.directIv.setVisibility(View.VISIBLE);
                    FrescoUtil.setImageUrl(holder.directIv, item.cornerIcon);
                } else {
                    holder.directIv.setVisibility(View.GONE);
                }
                if (item.owner != null){
                    FrescoUtil.setImageUrl(holder.portrait,item.owner.thumb);
                } else {
                    // Clears any image left from a reused row when the item has no owner. The cast
                    // selects the Uri overload of setImageURI.
                    holder.portrait.setImageURI((Uri) null);
                }
                // Video items show the video icon and load the thumb with a fixed suffix appended.
                // Other items hide the icon and load a thumb scaled to imageWidth by imageHeight.
                if (!TextUtils.isEmpty(item.type) && item.type.equals("video")) {
                    holder.videoIconIv.setVisibility(View.VISIBLE);
                    FrescoUtil.setImageUrl(holder.videoIconIv, item.videoicon);
                    FrescoUtil.setImageUrl(holder.icon, item.thumb + "?vframe/jpg/offset/0");
                } else {
                    holder.videoIconIv.setVisibility(View.GONE);
                    FrescoUtil.setImageUrl(holder.icon, ImageUrlUtils.getScaledUrl(item.thumb, imageWidth, imageHeight));
                }
                // A new spec adapter is built on every bind and gets layout type 1 before its name
                // and value lists.
                GoodsSpecThreeAdapter adapter = new GoodsSpecThreeAdapter(context);
                holder.specList.setAdapter(adapter);
                adapter.setLayoutType(1);
                adapter.setSpecs(item.meta_new_listGrp_name, item.meta_new_listGrp_value);

                // A price such as "12.5/ton" shows "12.5" and "/ton". Only the first two parts are
                // used, so "a/b/c" shows "a" and "/b". A null price clears both text views.
                if (item.price != null) {
                    // The limit of -1 keeps trailing empty parts, so "12/" shows "12" and "/", and
                    // "/ton" shows an empty price with "/ton".
                    if (item.price.contains("/")){
                        String s = item.price;
                        String tagPrice = s.split("/", -1)[0];
                        String tagUnit = s.split("/", -1)[1];
                        holder.priceTv.setText(tagPrice);
                        holder.priceUnitTv.setText("/" + tagUnit);
                    } else {
                        holder.priceTv.setText(item.price);
                        holder.priceUnitTv.setText("");
                    }
                } else {
                    holder.priceTv.setText("");
                    holder.priceUnitTv.setText("");
                }

                // The user info section shows only when both the key and the value are non-empty,
                // and only the value is displayed.
                if (!TextUtils.isEmpty(item.userInfoKey) && !TextUtils.isEmpty(item.userInfoValue)) {
                    holder.userInfoTv.setText(item.userInfoValue);
                    holder.userInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.userInfoLayout.setVisibility(View.GONE);
                }
                // The chat listener is attached even when the section is hidden. Every bind
                // replaces the previous listeners on a reused row.
                holder.userInfoLayout.setOnClickListener(new GoodsChatClickListener(this, item));

                convertView.setOnClickListener(new GoodsDetailClickListener(this,item));

                break;
            case TYPE_ADV:

                GoodsInfo advItem = getItem(position);

                // An advert with no thumb hides its image instead of showing an old one from a
                // reused row.
                if (!TextUtils.isEmpty(advItem.thumb)) {
                    FrescoUtil.setImageUrl(advViewHolder.adIcon, ImageUrlUtils.getScaledUrl(advItem.thumb, imageWidth, imageHeight));
                    advViewHolder.adIcon.setVisibility(View.VISIBLE);
                } else {
                    advViewHolder.adIcon.setVisibility(View.GONE);
                }

                // Advert rows get GoodsClickListener, while goods rows get
                // GoodsDetailClickListener.
                convertView.setOnClickListener(new GoodsClickListener(this,advItem));

                break;
        }
        return convertView;
    }

    /**
     * Only replaces the reference, so callers must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setGoods(List<GoodsInfo> goods) {
        this.goods = goods;
    }
    /**
     * Caches the goods row's child views so that findViewById runs only when the row is inflated.
     */
    private class GoodsViewHolder {
        private SimpleDraweeView icon;
        private SimpleDraweeView portrait; // 头像
        private SimpleDraweeView promotionIv;
        private TextView nameTv;
        private NoScrollUnEnableListView specList;
        private TextView priceTv;
        private TextView priceUnitTv;
        private SimpleDraweeView directIv; // 直供标签
        private TextView userInfoTv;
        private LinearLayout userInfoLayout;
        private TextView userInfoHomepageTv;
        private SimpleDraweeView videoIconIv;
    }

    private class AdvViewHolder {
        private SimpleDraweeView adIcon;
    }

}
