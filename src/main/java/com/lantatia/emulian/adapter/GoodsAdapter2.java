/*
 * Binds a list of GoodsInfo into recycled rows of item_home_page_recommend_goods, each with an
 * image or video cover, spec values, a date, a price and a delete button. Each row is inflated
 * once and its child views are cached in a GoodsViewHolder stored as the view tag, so a reused row
 * only rebinds data. Deletion is not done here: each delete button gets a GoodsDeleteClickListener
 * that hands the item and its position to the OnGoodsDeleteListener set through setListener.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.ImageUrlUtils;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.view.spec.SpecInfoViewForHomeSale;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 可删除的商品列表
 */
public class GoodsAdapter2 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<GoodsInfo> goods;
    /**
     * Target size for scaled cover images, set once from the screen width: half the screen wide,
     * with the height equal to the width divided by 1.5.
     */
    private int imageWidth, imageHeight;

    public GoodsAdapter2(Context context, List<GoodsInfo> goods) {
        this.context = context;
        this.goods = goods;
        this.inflater = LayoutInflater.from(context);
        this.imageWidth = MainApplication.screenWidth / 2;
        // Example: a screenWidth of 1080 gives a width of 540 and a height of (int)(540 / 1.5) =
        // 360.
        this.imageHeight = (int) (imageWidth / 1.5f);
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return goods == null ? 0 : goods.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;

        if (convertView == null) {
            holder = new GoodsViewHolder();

            convertView = inflater.inflate(R.layout.item_home_page_recommend_goods, parent, false);
            convertView.setTag(holder);

            holder.iconView = (SimpleDraweeView) convertView
                    .findViewById(R.id.icon_iv);
            holder.specView = (SpecInfoViewForHomeSale) convertView
                    .findViewById(R.id.spec_info_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);

            holder.timeView = (TextView) convertView.
                    findViewById(R.id.time_tv);
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.price_tv);
            holder.priceUnitView = (TextView) convertView
                    .findViewById(R.id.price_unit_tv);
            holder.directIconView = (SimpleDraweeView) convertView
                    .findViewById(R.id.direct_iv);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.delete_btn);
            holder.videoIconView = (SimpleDraweeView) convertView
                    .findViewById(R.id.video_icon_iv);

            // The spec view's key is set only when the row is created, because the value is the
            // same for every item.
            holder.specView.setKey(1);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        GoodsInfo goodsInfo = getItem(position);

        holder.nameView.setText(goodsInfo.getGoodsName());
        // The L suffix keeps editTime * 1000 in long arithmetic before it is formatted with the
        // MM.dd pattern.
        holder.timeView.setText(DateUtils.format(goodsInfo.editTime * 1000L, "MM.dd"));
        holder.specView.setData(goodsInfo.meta_listGrp_name, goodsInfo.meta_listGrp_value);

        holder.priceView.setText(goodsInfo.newPriceVal);
        holder.priceUnitView.setText(goodsInfo.pUnit);

        // The corner icon shows only for direct-sales items with a non-empty icon URL; every other
        // row hides it, which also hides it on a recycled row that showed one.
        if (goodsInfo.isDirectSales == 1 && !TextUtils.isEmpty(goodsInfo.cornerIcon)) {
            holder.directIconView.setVisibility(View.VISIBLE);
            FrescoUtil.setImageUrl(holder.directIconView, goodsInfo.cornerIcon);
        } else {
            holder.directIconView.setVisibility(View.GONE);
        }

        if (ListUtils.isNotEmpty(goodsInfo.images)) {
            // Only the first entry of images decides the cover. A video entry shows the play icon
            // and a frame URL made by appending a fixed suffix to its fileurl. Any other type
            // hides the play icon and loads the URL that ImageUrlUtils.getScaledUrl builds from
            // imageWidth and imageHeight.
            if ("video".equals(goodsInfo.images.get(0).type)) { // 视频
                holder.videoIconView.setVisibility(View.VISIBLE);
                FrescoUtil.setImageUrl(holder.videoIconView, goodsInfo.videoicon);
                FrescoUtil.setImageUrl(holder.iconView, goodsInfo.images.get(0).fileurl + "?vframe/jpg/offset/0");
            } else { // 图片
                holder.videoIconView.setVisibility(View.GONE);
                FrescoUtil.setImageUrl(holder.iconView, ImageUrlUtils.getScaledUrl(goodsInfo.images.get(0).fileurl, imageWidth, imageHeight));
            }
        }


        // A new listener on each bind replaces the one a recycled row held, so a tap reports this
        // row's item and position, not an earlier one's.
        holder.deleteView.setOnClickListener(new GoodsDeleteClickListener(this, goodsInfo, position));

        return convertView;
    }

    private class GoodsViewHolder {
        private SimpleDraweeView iconView;
        private TextView nameView;
        private TextView timeView;
        private SpecInfoViewForHomeSale specView;
        private TextView priceView;
        private TextView priceUnitView;
        private SimpleDraweeView directIconView;
        private SimpleDraweeView videoIconView;
        private ImageView deleteView;
    }

    /**
     * GoodsDeleteClickListener reads this when the button is clicked; while it is null, delete
     * taps are ignored.
     */
    OnGoodsDeleteListener listener;

    public void setListener(OnGoodsDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnGoodsDeleteListener {
        void onGoodsDelete(GoodsInfo info, int position);
    }
}
