/*
 * Binds the goods lines of a single order to rows showing a thumbnail, an optional title icon,
 * name, price, unit, quantity and up to three specification key and value pairs. Rows reuse their
 * inflated views through a holder kept in the view tag, and each row's root opens the detail
 * screen of the order this adapter was built for.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.WNewOrder;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {

    Context context;
    private List<WNewOrder.WOrderWGoodsListBean> goodsList;
    private LayoutInflater inflater;
    /**
     * Order id and number shared by every row; OrderDetailClickListener reads both to open this
     * order's detail.
     */
    int orderId;

    String orderNo;

    public OrderGoodsAdapter(Context context, List<WNewOrder.WOrderWGoodsListBean> goodsList,int orderId,String orderNo) {
        this.context = context;
        this.goodsList = goodsList;
        this.orderId = orderId;
        this.orderNo = orderNo;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public WNewOrder.WOrderWGoodsListBean getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderGoodsViewHolder holder;
        if (convertView == null) {
            holder = new OrderGoodsViewHolder();
            convertView = inflater.inflate(R.layout.item_order_new_child, parent, false);
            holder.root = convertView.findViewById(R.id.order_new_child_item);
            holder.icon = convertView.findViewById(R.id.wgoods_icon_iv);
            holder.typeIcon = convertView.findViewById(R.id.wgoods_type_iv);
            holder.name = convertView.findViewById(R.id.wgoods_name_tv);
            holder.leftKey = convertView.findViewById(R.id.left_key_tv);
            holder.leftValue = convertView.findViewById(R.id.left_value_tv);
            holder.middleKey = convertView.findViewById(R.id.middle_key_tv); 
            holder.middleValue = convertView.findViewById(R.id.middle_value_tv); 
            holder.rightKey = convertView.findViewById(R.id.right_key_tv); 
            holder.rightValue = convertView.findViewById(R.id.right_value_tv);
            holder.price = convertView.findViewById(R.id.wgoods_price_tv);
            holder.unit = convertView.findViewById(R.id.wgoods_unit_tv);
            holder.num = convertView.findViewById(R.id.wgoods_num_tv);
            convertView.setTag(holder);
        } else {
            holder = (OrderGoodsViewHolder) convertView.getTag();
        }

        // With an empty list the row's views keep whatever they last showed, and the click
        // listener is set only inside this branch.
        if (!goodsList.isEmpty()) {
            WNewOrder.WOrderWGoodsListBean goodsListBean = getItem(position);
            // A null entry leaves the recycled views showing their previous item, though the row
            // still gets the click listener.
            if (goodsListBean!=null) {
                FrescoUtil.setImageUrl(holder.icon, goodsListBean.wgoods_thumb);
                FrescoUtil.setImageUrl(holder.typeIcon,goodsListBean.wgoods_title_icon);
                // The type icon is hidden when no title icon URL is given, so a recycled row does
                // not keep showing it.
                holder.typeIcon.setVisibility(TextUtils.isEmpty(goodsListBean.wgoods_title_icon)?View.GONE:View.VISIBLE);
                holder.name.setText(goodsListBean.wgoods_title);
                holder.price.setText(goodsListBean.wgoods_price_display);
                holder.unit.setText(goodsListBean.wgoods_unit);
                holder.num.setText(goodsListBean.wgoods_quantity);

                // All six spec slots are blanked first, because a recycled row may have filled
                // more slots than this item has; visibility is not reset, so slots made visible
                // earlier stay visible but empty.
                holder.leftKey.setText("");
                holder.middleKey.setText("");
                holder.rightKey.setText("");
                holder.leftValue.setText("");
                holder.middleValue.setText("");
                holder.rightValue.setText("");
                // Keys fill the left, middle and right slots in order, and entries past the third
                // are ignored; keys [color, size] fill left and middle and leave right blank. Both
                // spec lists are read without null checks.
                for (int index = 0; index < goodsListBean.wgoods_spec_key_list.size(); index++) {
                    if (index == 0){
                        holder.leftKey.setVisibility(View.VISIBLE);
                        holder.leftKey.setText(goodsListBean.wgoods_spec_key_list.get(index));
                    }else if (index == 1){
                        holder.middleKey.setVisibility(View.VISIBLE);
                        holder.middleKey.setText(goodsListBean.wgoods_spec_key_list.get(index));
                    }else if (index == 2){
                        holder.rightKey.setVisibility(View.VISIBLE);
                        holder.rightKey.setText(goodsListBean.wgoods_spec_key_list.get(index));
                    }
                }

                // Values are placed the same way, regardless of how many keys there were.
                for (int index = 0; index < goodsListBean.wgoods_spec_value_list.size(); index++) {
                    if (index == 0){
                        holder.leftValue.setVisibility(View.VISIBLE);
                        holder.leftValue.setText(goodsListBean.wgoods_spec_value_list.get(index));
                    }else if (index == 1){
                        holder.middleValue.setVisibility(View.VISIBLE);
                        holder.middleValue.setText(goodsListBean.wgoods_spec_value_list.get(index));
                    }else if (index == 2){
                        holder.rightValue.setVisibility(View.VISIBLE);
                        holder.rightValue.setText(goodsListBean.wgoods_spec_value_list.get(index));
                    }
                }
            }
            // A new listener is created on each bind; it holds only the adapter, so it needs no
            // position.
            holder.root.setOnClickListener(new OrderDetailClickListener(OrderGoodsAdapter.this));
        }

        return convertView;
    }

    /**
     * Views looked up once per inflated row and kept in its tag.
     */
    class OrderGoodsViewHolder {
        ConstraintLayout root;
        SimpleDraweeView icon;
        SimpleDraweeView typeIcon;
        TextView name;
        TextView leftKey;
        TextView leftValue;
        TextView middleKey;
        TextView middleValue;
        TextView rightKey;
        TextView rightValue;
        TextView price;
        TextView unit;
        TextView num;
    }
}
