/*
 * Binds order goods to recycled rows: icon, type icon, name, unit, quantity, up to three spec
 * key/value pairs and prices. An editable flag fixed at construction picks the mode. Editable rows
 * show a price-change panel whose checkbox and field are wired to GoodsPriceCheckListener and
 * GoodsPriceClickListener, which report to actionListener. Read-only rows show the final price,
 * with the original struck through when the two differ.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.NewOrderGoodsInfo;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.MoneyUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 订单商品列表适配器
 */
public class OrderGoodsAdapter2 extends BaseAdapter {
    private Context context;
    private List<NewOrderGoodsInfo> goods;  // 订单商品列表
    private LayoutInflater inflater;
    /**
     * Set in the constructor and never changed here, so every row of one adapter uses the same
     * mode.
     */
    private boolean editable;         // 是否为可修改状态
    /**
     * Null until setOnGoodsActionListener is called. The row listeners check it on each event, so
     * it can be set after rows are bound.
     */
    OnGoodsActionListener actionListener;

    public OrderGoodsAdapter2(Context context, List<NewOrderGoodsInfo> goods, boolean editable) {
        this.context = context;
        this.goods = goods;
        this.editable = editable;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return goods != null ? goods.size() : 0;
    }

    @Override
    public NewOrderGoodsInfo getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new GoodsViewHolder();
            convertView = inflater.inflate(R.layout.item_order_detail_goods_info, parent, false);
            viewHolder.iconView = convertView.findViewById(R.id.wgoods_icon_iv);
            viewHolder.typeIconView = convertView.findViewById(R.id.wgoods_type_iv);
            viewHolder.nameView = convertView.findViewById(R.id.wgoods_name_tv);
            viewHolder.leftKeyView = convertView.findViewById(R.id.left_key_tv);
            viewHolder.leftValueView = convertView.findViewById(R.id.left_value_tv);
            viewHolder.middleKeyView = convertView.findViewById(R.id.middle_key_tv);
            viewHolder.middleValueView = convertView.findViewById(R.id.middle_value_tv);
            viewHolder.rightKeyView = convertView.findViewById(R.id.right_key_tv);
            viewHolder.rightValueView = convertView.findViewById(R.id.right_value_tv);
            viewHolder.priceView = convertView.findViewById(R.id.wgoods_price_tv);
            viewHolder.unitView = convertView.findViewById(R.id.wgoods_unit_tv);
            viewHolder.numView = convertView.findViewById(R.id.wgoods_num_tv);
            viewHolder.beforePriceView = convertView.findViewById(R.id.before_wgoods_price);
            viewHolder.priceLayout = convertView.findViewById(R.id.modify_wgoods_price_layout);
            viewHolder.priceCheckBox = convertView.findViewById(R.id.modify_wgoods_price_cb);
            viewHolder.priceEdit = convertView.findViewById(R.id.wgoods_modify_price_et);
            viewHolder.priceUnitView = convertView.findViewById(R.id.modify_wgoods_unit_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsViewHolder) convertView.getTag();
        }
        // With an empty list there is no item for the position, so the bare row is returned. A
        // null entry likewise returns the row without binding.
        if (goods.isEmpty()) return convertView;
        NewOrderGoodsInfo info = getItem(position);
        if (info == null) return convertView;

        // 设置商品图标
        FrescoUtil.setImageUrl(viewHolder.iconView, info.wgoods_thumb);
        FrescoUtil.setImageUrl(viewHolder.typeIconView, info.wgoods_title_icon);
        // The type icon is hidden when no icon URL is given, so a recycled row drops the previous
        // goods' badge.
        viewHolder.typeIconView.setVisibility(TextUtils.isEmpty(info.wgoods_title_icon) ? View.GONE : View.VISIBLE);
        viewHolder.nameView.setText(info.wgoods_title);
        viewHolder.unitView.setText(info.wgoods_unit);
        viewHolder.numView.setText(info.wgoods_orders_quantity);

        // 复用的行先隐藏全部属性，避免残留上一个商品的属性
        viewHolder.leftKeyView.setVisibility(View.GONE);
        viewHolder.middleKeyView.setVisibility(View.GONE);
        viewHolder.rightKeyView.setVisibility(View.GONE);
        viewHolder.leftValueView.setVisibility(View.GONE);
        viewHolder.middleValueView.setVisibility(View.GONE);
        viewHolder.rightValueView.setVisibility(View.GONE);

        // Only the first three keys are shown, in left, middle and right order, and extra keys are
        // ignored. Keys and values are placed independently, so two keys with three values show a
        // right value with no key.
        for (int i=0;i<info.wgoods_spec_key_list.size();i++) {
            if (i==0) {
                viewHolder.leftKeyView.setVisibility(View.VISIBLE);
                viewHolder.leftKeyView.setText(info.wgoods_spec_key_list.get(i));
            } else if (i==1) {
                viewHolder.middleKeyView.setVisibility(View.VISIBLE);
                viewHolder.middleKeyView.setText(info.wgoods_spec_key_list.get(i));
            } else if (i==2) {
                viewHolder.rightKeyView.setVisibility(View.VISIBLE);
                viewHolder.rightKeyView.setText(info.wgoods_spec_key_list.get(i));
            }
        }

        for (int i=0;i<info.wgoods_spec_value_list.size();i++) {
            if (i==0) {
                viewHolder.leftValueView.setVisibility(View.VISIBLE);
                viewHolder.leftValueView.setText(info.wgoods_spec_value_list.get(i));
            } else if (i==1) {
                viewHolder.middleValueView.setVisibility(View.VISIBLE);
                viewHolder.middleValueView.setText(info.wgoods_spec_value_list.get(i));
            } else if (i==2) {
                viewHolder.rightValueView.setVisibility(View.VISIBLE);
                viewHolder.rightValueView.setText(info.wgoods_spec_value_list.get(i));
            }
        }

        if (editable) { // 修改商品价格，可编辑状态
            viewHolder.priceView.setText(info.wgoods_orders_price_display);
            viewHolder.priceLayout.setVisibility(View.VISIBLE);
            viewHolder.priceUnitView.setText("/" + info.wgoods_unit);
            // The field shows MoneyUtils.format of the confirmed price, and
            // GoodsPriceCheckListener later turns the field text into cents with
            // MoneyUtils.toCents.
            viewHolder.priceEdit.setText(MoneyUtils.format(info.wgoods_confirmed_price));
            // Status 1 both checks the box and enables the field. setChecked runs while the
            // previous bind's listener may still be attached, which is why GoodsPriceCheckListener
            // ignores changes that are not user presses.
            viewHolder.priceCheckBox.setChecked(info.status_woder_wgoods == 1);  // 1-可修改
            viewHolder.priceEdit.setEnabled(info.status_woder_wgoods == 1);  // 1-可修改
            // Each bind creates new listeners that capture this row's holder and goods, replacing
            // the ones from the row's earlier item.
            viewHolder.priceCheckBox.setOnCheckedChangeListener(new GoodsPriceCheckListener(this, viewHolder, info));
            viewHolder.priceEdit.setOnClickListener(new GoodsPriceClickListener(this, viewHolder, info));
        } else {    // 查看，不可编辑
            // setFlags replaces the paint's flags with exactly strike-through and anti-alias.
            viewHolder.beforePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 原价加删除线
            // The prices are compared with ==. Example: an orders price of 1000 with a confirmed
            // price of 800 shows the orders display plus unit struck out beside the confirmed
            // display.
            if (info.wgoods_confirmed_price == info.wgoods_orders_price) {    // 原价，不显示
                viewHolder.beforePriceView.setVisibility(View.GONE);
                viewHolder.priceView.setText(info.wgoods_orders_price_display);
            } else {
                viewHolder.beforePriceView.setVisibility(View.VISIBLE);
                viewHolder.beforePriceView.setText(info.wgoods_orders_price_display + info.wgoods_unit);
                viewHolder.priceView.setText(info.wgoods_confirmed_price_display);
            }
        }

        return convertView;
    }

    /**
     * 设置商品操作监听器
     */
    public void setOnGoodsActionListener(OnGoodsActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Caches a row's views and is package-level so the price listener classes can reach priceEdit
     * and priceCheckBox.
     */
    class GoodsViewHolder {
        SimpleDraweeView iconView;    // 商品图标
        SimpleDraweeView typeIconView;  // 种类图标
        TextView nameView;      // 商品名称
        TextView leftKeyView,middleKeyView,rightKeyView;   // 商品属性名称
        TextView leftValueView,middleValueView,rightValueView; // 商品属性值
        TextView priceView; // 商品售价
        TextView unitView;      // 计量单位
        TextView numView;       // 交易数量
        TextView beforePriceView;   // 商品原价

        // 用于修改商品价格
        LinearLayout priceLayout;   // 修改商品价格布局
        /**
         * Its checked state enables priceEdit and drives the confirm or cancel callbacks.
         */
        CheckBox priceCheckBox;
        /**
         * Holds the price text the user edits, and its trimmed text is what the listeners report.
         */
        TextView priceEdit;
        /**
         * Shows "/" followed by the goods unit next to the editable price.
         */
        TextView priceUnitView;
    }

    /**
     * 商品操作监听器
     */
    public interface OnGoodsActionListener {
        /**
         * 取消修改商品价格
         */
        void onPriceEditToggled(CheckBox priceCheckBox, NewOrderGoodsInfo goods);

        /**
         * 确认修改商品价格
         */
        void onPriceConfirmed(CheckBox priceCheckBox, String newPriceText, NewOrderGoodsInfo goods);

        /**
         * 修改商品价格点击
         */
        void onGoodsPriceClick(String newPriceText, NewOrderGoodsInfo goods);
    }
}
