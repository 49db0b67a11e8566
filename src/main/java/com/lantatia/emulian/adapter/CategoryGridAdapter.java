/*
 * Binds each Category to a grid cell showing its image, name, trade total, supply and purchase
 * counts with up or down trend arrows, and a joined list of hot names. Cells reuse their inflated
 * views through a holder stored in the view tag, so lookups by id run only when a new cell is
 * inflated.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Category列表适配器
 */

public class CategoryGridAdapter extends BaseAdapter {

    private Context context;
    private List<Category> categories;

    private LayoutInflater inflater;

    public CategoryGridAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing; getItem has
        // no such guard of its own.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Category getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // A null convertView means there is no recycled cell to reuse, so the layout is inflated
        // and its child views are cached in a new holder; otherwise the cached holder is read back
        // from the tag.
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = inflater.inflate(R.layout.item_category, parent, false);
            holder.icon = convertView.findViewById(R.id.img_iv);
            holder.name = convertView.findViewById(R.id.name_tv);
            holder.currentNameList = convertView.findViewById(R.id.current_name_list);
            holder.tradeAmount = convertView.findViewById(R.id.trade_amount_tv);
            holder.supplyAmount = convertView.findViewById(R.id.supply_tv);
            holder.purchaseAmount = convertView.findViewById(R.id.purchase_tv);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        Category category = getItem(position);
        FrescoUtil.setImageUrl(holder.icon, category.image);
        holder.name.setText(category.catname);
        // Each label comes from a format string resource that takes the number as its argument.
        holder.tradeAmount.setText(context.getString(R.string.trade_amount_str, category.trade_total));
        holder.supplyAmount.setText(context.getString(R.string.supply_amount_str, category.supply_num));
        holder.purchaseAmount.setText(context.getString(R.string.purchase_amount_str, category.purchase_num));
        // Both branches set the right-hand compound drawable, so a recycled cell never keeps the
        // arrow of the item it showed before. setBounds is required because setCompoundDrawables
        // draws nothing without bounds; the drawable's minimum size is used.
        if (category.isSupplyTradeUp()){
            Drawable drawable= ContextCompat.getDrawable(context,R.drawable.icon_trend_up_small);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.supplyAmount.setCompoundDrawables(null,null,drawable,null);
        } else {
            Drawable drawable= ContextCompat.getDrawable(context,R.drawable.icon_trend_down_small);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.supplyAmount.setCompoundDrawables(null,null,drawable,null);
        }
        if (category.isPurchaseTradeUp()){
            Drawable drawable= ContextCompat.getDrawable(context,R.drawable.icon_trend_up_small);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.purchaseAmount.setCompoundDrawables(null,null,drawable,null);
        } else {
            Drawable drawable= ContextCompat.getDrawable(context,R.drawable.icon_trend_down_small);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.purchaseAmount.setCompoundDrawables(null,null,drawable,null);
        }
        // Joins the hot names with the Chinese enumeration comma, with none after the last; [A, B,
        // C] gives "A、B、C". A null or empty list gives an empty string, which still clears text
        // left in a recycled cell.
        StringBuilder sb = new StringBuilder();
        if (category.hotlist!=null&&category.hotlist.size()>0) {
            for (int i = 0; i < category.hotlist.size(); i++) {
                sb.append(category.hotlist.get(i));
                if (i != category.hotlist.size() - 1) {
                    sb.append("、");
                }
            }
        }
        holder.currentNameList.setText(sb.toString());
        return convertView;
    }

    /**
     * Child views looked up once per inflated cell and kept in its tag.
     */
    public class CategoryViewHolder {
        private SimpleDraweeView icon;
        private SimpleDraweeView badge;
        private TextView name;
        private TextView tradeAmount;
        private TextView supplyAmount;
        private TextView purchaseAmount;
        private TextView currentNameList;
    }
}
