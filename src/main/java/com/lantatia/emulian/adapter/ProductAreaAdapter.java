/*
 * Binds a list of Product entries to rows that show a thumbnail, an area name, up to three
 * optional name/value lines, a non-clickable price grid, a price trend arrow, and supply and
 * purchase counts. getView inflates a row once and keeps its child views in a ProductViewHolder
 * stored as the row's tag. On every call it then rebinds each field, so a recycled row is fully
 * overwritten by the product at its new position.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.Product;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.view.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 商品Adapter
 */
public class ProductAreaAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Product> products;

    public ProductAreaAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem has no such check, so it is valid only for
        // positions below this count.
        return products != null ? products.size() : 0;
    }

    @Override
    public Product getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_area_product, parent, false);
            holder = new ProductViewHolder();
            holder.iconImage = (SimpleDraweeView) convertView.findViewById(R.id.icon_iv);
            holder.areaText = (TextView) convertView.findViewById(R.id.area_tv);
            holder.info1Text = (TextView) convertView.findViewById(R.id.info_tv_1);
            holder.info2Text = (TextView) convertView.findViewById(R.id.info_tv_2);
            holder.info3Text = (TextView) convertView.findViewById(R.id.info_tv_3);
            holder.priceGrid = (NoScrollGridView) convertView.findViewById(R.id.price_gv);
            holder.trendImage = (ImageView) convertView.findViewById(R.id.trend_iv);
            holder.supplyCountText = (TextView) convertView.findViewById(R.id.supply_count_tv);
            holder.purchaseCountText = (TextView) convertView.findViewById(R.id.purchase_count_tv);
            // The nested price grid is made non-clickable once, when the row is created; the
            // setting stays on that view object across later rebinds.
            holder.priceGrid.setClickAble(false);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        Product product = getItem(position);
        FrescoUtil.setImageUrl(holder.iconImage, product.thumb);
        holder.areaText.setText(product.areaname);

        // Each info line is shown only when its name (n1, n2, n3) is non-empty. The line is built
        // from the product_info_str resource with the name and value, then parsed as HTML. Both
        // branches set visibility because a recycled row may carry the state left by an earlier
        // product.
        if (!TextUtils.isEmpty(product.n1)) {
            holder.info1Text.setVisibility(View.VISIBLE);
            holder.info1Text.setText(Html.fromHtml(context.getString(R.string.product_info_str, product.n1, product.v1)));
        } else {
            holder.info1Text.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(product.n2)) {
            holder.info2Text.setVisibility(View.VISIBLE);
            holder.info2Text.setText(Html.fromHtml(context.getString(R.string.product_info_str, product.n2, product.v2)));
        } else {
            holder.info2Text.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(product.n3)) {
            holder.info3Text.setVisibility(View.VISIBLE);
            holder.info3Text.setText(Html.fromHtml(context.getString(R.string.product_info_str, product.n3, product.v3)));
        } else {
            holder.info3Text.setVisibility(View.GONE);
        }

        // A new PriceListAdapter is built from the product's price list on every bind, replacing
        // whatever the reused grid showed before.
        PriceListAdapter adapter = new PriceListAdapter(context, product.getPriceList());
        holder.priceGrid.setAdapter(adapter);
        // The arrow points up when isPriceTradeUp is true and down otherwise; there is no third
        // state.
        if (product.isPriceTradeUp()) {
            holder.trendImage.setImageResource(R.drawable.icon_trend_up);
        } else {
            holder.trendImage.setImageResource(R.drawable.icon_trend_down);
        }

        // The counts are inserted into string resources that are parsed as HTML, so markup in
        // those resources styles the numbers.
        holder.supplyCountText.setText(Html.fromHtml(context.getString(R.string.supply_count, product.sell_num)));
        holder.purchaseCountText.setText(Html.fromHtml(context.getString(R.string.purchase_count, product.buy_num)));
        return convertView;
    }

    /**
     * Caches a row's child views, looked up once per inflated row.
     */
    class ProductViewHolder {
        SimpleDraweeView iconImage;
        TextView areaText;
        TextView info1Text;
        TextView info2Text;
        TextView info3Text;
        NoScrollGridView priceGrid;
        ImageView trendImage;
        TextView supplyCountText;
        TextView purchaseCountText;
    }

}
