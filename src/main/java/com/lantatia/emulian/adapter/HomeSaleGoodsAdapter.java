/*
 * Builds home-page goods rows from a list of GoodsInfo, one row per item. The holder is created
 * once per inflated row and reused from the view's tag. Each bind sets the name, edit date, specs,
 * price and unit, the direct-sale corner icon, and either a video thumbnail or a scaled thumbnail.
 * Every view is set on each call, so recycled rows do not keep values from an earlier item.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.ImageUrlUtils;
import com.lantatia.emulian.view.spec.SpecInfoViewForHomeSale;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 首页现货商品列表
 */
public class HomeSaleGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsInfo> goodsList;
    private int imageWidth;
    private int imageHeight;

    private LayoutInflater inflater;

    public HomeSaleGoodsAdapter(Context context, List<GoodsInfo> goodsList) {
        this.context = context;
        this.goodsList = goodsList;

        inflater = LayoutInflater.from(context);
        // Thumbnails are requested at half the screen width with a 3:2 ratio. For example, a 1080
        // px wide screen gives 540 x 360.
        imageWidth = MainApplication.screenWidth / 2;
        imageHeight = (int) (imageWidth / 1.5F);
    }

    @Override
    public int getCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public GoodsInfo getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_home_sale, parent, false);
            // The holder is tagged before its fields are filled; that is fine because the tag
            // holds the same object.
            convertView.setTag(holder);
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon_iv);
            holder.specView = (SpecInfoViewForHomeSale) convertView.findViewById(R.id.spec_info_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
            holder.priceView = (TextView) convertView.findViewById(R.id.price_tv);
            holder.priceUnitView = (TextView) convertView.findViewById(R.id.price_unit_tv);
            holder.directView = (SimpleDraweeView) convertView.findViewById(R.id.direct_iv);
            holder.videoIconView = (SimpleDraweeView) convertView.findViewById(R.id.video_icon_iv);

            // The spec view's key is set once, when the row is created, since it is the same for
            // every row.
            holder.specView.setKey(GoodsSpecAdapter.TYPE_SPEC);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsInfo g = getItem(position);
        holder.nameView.setText(g.getGoodsName());
        // editTime is in seconds. The 1000L keeps the product in long, so second counts above
        // about 2.1 million do not overflow int before formatting as "MM.dd".
        holder.timeView.setText(DateUtils.format(g.editTime * 1000L, "MM.dd"));
        holder.specView.setData(g.meta_listGrp_name, g.meta_listGrp_value);

        //价格处理
        String string = g.price;
        // A null price clears both text views so a recycled row does not keep the previous price.
        if (string != null) {
            if (!g.price.contains("/")) {
                holder.priceView.setText(g.price);
                holder.priceUnitView.setText("");
            } else {
                // For "12/kg" the price is "12" and the unit "/kg". split drops trailing empty
                // parts, so "12/" gives length 1 and shows "12" with "/". "/kg" shows an empty
                // price with "/kg". More than one slash leaves both parts empty, and the unit view
                // shows "/".
                String[] priceGroup = g.price.split("/");
                String price = "";
                String unit = "";
                if (priceGroup.length == 2) {
                    price += priceGroup[0];
                    unit += priceGroup[1];
                } else if (priceGroup.length == 1) {
                    price += priceGroup[0];
                    unit = "";
                }
                holder.priceView.setText(price);
                holder.priceUnitView.setText("/" + unit);
            }
        } else {
            holder.priceView.setText("");
            holder.priceUnitView.setText("");
        }


        //直售标签
        if (g.isDirectSales == 1 && !TextUtils.isEmpty(g.cornerIcon)) {
            holder.directView.setVisibility(View.VISIBLE);
            FrescoUtil.setImageUrl(holder.directView, g.cornerIcon);
        } else {
            holder.directView.setVisibility(View.GONE);
        }

        // Video items show the video icon and load the thumb URL with the fixed
        // "?vframe/jpg/offset/0" query appended, without scaling. Other items load the URL from
        // ImageUrlUtils.getScaledUrl at the computed size.
        if (!TextUtils.isEmpty(g.type) && g.type.equals("video")) {
            holder.videoIconView.setVisibility(View.VISIBLE);
            FrescoUtil.setImageUrl(holder.videoIconView, g.videoicon);
            FrescoUtil.setImageUrl(holder.icon, g.thumb + "?vframe/jpg/offset/0");
        } else {
            holder.videoIconView.setVisibility(View.GONE);
            FrescoUtil.setImageUrl(holder.icon, ImageUrlUtils.getScaledUrl(g.thumb, imageWidth, imageHeight));
        }
        return convertView;
    }

    private class ViewHolder {
        private SimpleDraweeView icon;
        private TextView nameView;
        private TextView timeView;
        private SpecInfoViewForHomeSale specView;
        private TextView priceView;
        private TextView priceUnitView;
        private SimpleDraweeView directView;
        private SimpleDraweeView videoIconView;
    }
}
