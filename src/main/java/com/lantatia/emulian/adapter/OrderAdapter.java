/*
 * Renders orders as a flat list of header, goods and footer rows. Each row is a WNewOrderReset
 * whose itemType of 0, 1 or 2 picks the row layout. getView inflates that layout, stores a
 * matching holder as its tag, and binds the row's WNewOrder into it, plus its childBean for goods
 * rows. Footer buttons come from bindActions, which compares role with "buyer" and orderStatusName
 * with fixed status strings. Clicks go to listener classes built with this adapter and the oid or
 * the order. The OrderActionListener passed to setListener is kept in a package-visible field.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.WNewOrder;
import com.lantatia.emulian.bean.WNewOrderReset;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.MoneyUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

    /**
     * Callbacks that take a role string and an order id, one each for confirm, call, cancel and
     * delete.
     */
    public interface OrderActionListener {
        void onConfirm(String role, int oid);

        void onCall(String role, int oid);

        void onCancel(String role, int oid);

        void onDelete(String role, int oid);
    }

    Context context;
    OrderActionListener listener;

    private List<WNewOrderReset> orders;
    private LayoutInflater inflater;
    /**
     * Compared with "buyer" during binding. That value shows the seller's avatar and name plus the
     * buyer actions; any other value, null included, shows the buyer's details plus the seller
     * actions.
     */
    String role;

    public OrderAdapter(Context context, List<WNewOrderReset> orders, String role) {
        this.context = context;
        this.orders = orders;
        this.role = role;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public WNewOrderReset getItem(int pos) {
        return orders.get(pos);
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }


    @Override
    public int getViewTypeCount() {

        // Covers the three itemType values 0, 1 and 2. ListView requires getItemViewType to stay
        // in the range 0 to count-1, so every itemType must be one of these.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the stored item, so the list must already be split into
        // header, goods and footer entries.
        return orders.get(position).itemType;
    }

    class TopHolder {
        LinearLayout layout;
        SimpleDraweeView avatarIv;
        TextView nameTv, statusTv;
    }

    class GoodsHolder {
        ConstraintLayout layout;
        SimpleDraweeView iconIv;
        SimpleDraweeView typeIv;
        TextView nameTv;
        TextView leftKeyTv, leftValueTv;
        TextView middleKeyTv, middleValueTv;
        TextView rightKeyTv, rightValueTv;
        TextView priceTv, unitTv, numTv;
    }


    class BottomHolder {
        LinearLayout layout;
        TextView totalNumTv, amountTv;
        TextView leftBtn, middleBtn, rightBtn;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        TopHolder topHolder;
        GoodsHolder goodsHolder;
        BottomHolder bottomHolder;

        int viewType = getItemViewType(pos);

        // Every call inflates a new row for the row's type and replaces convertView, so the tag
        // set here is always the holder that the binding switch reads back below.
        switch (viewType){
            case 0:
                TopHolder topHolder1 = new TopHolder();
                convertView = inflater.inflate(R.layout.item_order_new_top, parent, false);
                topHolder1.layout=(LinearLayout) convertView.findViewById(R.id.order_item_top_lyt);
                topHolder1.avatarIv = (SimpleDraweeView) convertView.findViewById(R.id.business_avatar_iv);
                topHolder1.nameTv = (TextView) convertView.findViewById(R.id.business_name_tv);
                topHolder1.statusTv = (TextView) convertView.findViewById(R.id.order_status_tv);
                convertView.setTag(topHolder1);
                break;
            case 1:
                GoodsHolder goodsHolder1 = new GoodsHolder();
                convertView = inflater.inflate(R.layout.item_order_new_goods, parent, false);

                goodsHolder1.layout=(ConstraintLayout) convertView.findViewById(R.id.order_new_goods_item);
                goodsHolder1.iconIv = (SimpleDraweeView) convertView
                        .findViewById(R.id.wgoods_icon_iv);
                goodsHolder1.typeIv = (SimpleDraweeView) convertView
                        .findViewById(R.id.wgoods_type_iv);
                goodsHolder1.nameTv = (TextView) convertView.findViewById(R.id.wgoods_name_tv);
                goodsHolder1.leftKeyTv = (TextView) convertView.findViewById(R.id.left_key_tv);
                goodsHolder1.leftValueTv = (TextView) convertView.findViewById(R.id.left_value_tv);
                goodsHolder1.middleKeyTv = (TextView) convertView.findViewById(R.id.middle_key_tv);
                goodsHolder1.middleValueTv = (TextView) convertView.findViewById(R.id.middle_value_tv);
                goodsHolder1.rightKeyTv = (TextView) convertView.findViewById(R.id.right_key_tv);
                goodsHolder1.rightValueTv = (TextView) convertView.findViewById(R.id.right_value_tv);
                goodsHolder1.priceTv = (TextView) convertView.findViewById(R.id.wgoods_price_tv);
                goodsHolder1.unitTv = (TextView) convertView.findViewById(R.id.wgoods_unit_tv);
                goodsHolder1.numTv = (TextView) convertView.findViewById(R.id.wgoods_num_tv);
                convertView.setTag(goodsHolder1);
                break;
            case 2:
                BottomHolder bottomHolder1 = new BottomHolder();
                convertView = inflater.inflate(R.layout.item_order_new_bottom, parent, false);
                bottomHolder1.layout=(LinearLayout) convertView.findViewById(R.id.order_item_bottom_lyt);
                bottomHolder1.totalNumTv = (TextView) convertView
                        .findViewById(R.id.order_wgoods_total_num_tv);
                bottomHolder1.amountTv = (TextView) convertView
                        .findViewById(R.id.order_wgoods_amount_tv);
                bottomHolder1.leftBtn = (TextView) convertView.findViewById(R.id.order_bottom_left_btn);
                bottomHolder1.middleBtn = (TextView) convertView.findViewById(R.id.order_bottom_middle_btn);
                bottomHolder1.rightBtn = (TextView) convertView.findViewById(R.id.order_bottom_right_btn);
                convertView.setTag(bottomHolder1);
                break;
        }

        // Binding is skipped when the list is empty or an entry has no wNewOrder, which leaves the
        // freshly inflated layout's default content.
        if (!orders.isEmpty()) {
            WNewOrderReset orderItem = getItem(pos);
            WNewOrder orderBean = orderItem.wNewOrder;
            WNewOrder.WOrderWGoodsListBean wGoodsListBean = orderItem.childBean;
            if (orderBean != null) {
                int oid = orderBean.oid;
                switch (viewType) {
                    case 0:
                        topHolder = (TopHolder) convertView.getTag();
                        // For a buyer the header shows the seller's thumb and name. For any other
                        // role it shows the buyer's.
                        FrescoUtil.setImageUrl(topHolder.avatarIv, "buyer".equals(role) ? orderBean.sellerThumb : orderBean.buyerThumb);
                        topHolder.nameTv.setText("buyer".equals(role) ? orderBean.sellerName : orderBean.buyerName);
                        topHolder.statusTv.setText(orderBean.orderStatusName);
                        topHolder.layout.setOnClickListener(new ItemClickListener(this,oid));
                        break;
                    case 1:
                        // A goods row without a childBean keeps the inflated layout's content and
                        // gets no click listener.
                        if(wGoodsListBean!=null){
                        goodsHolder = (GoodsHolder) convertView.getTag();
                        FrescoUtil.setImageUrl(goodsHolder.iconIv,wGoodsListBean.wgoods_thumb);
                        FrescoUtil.setImageUrl(goodsHolder.typeIv,wGoodsListBean.wgoods_title_icon);
                        goodsHolder.typeIv.setVisibility(TextUtils.isEmpty(wGoodsListBean.wgoods_title_icon) ?  View.GONE : View.VISIBLE);
                        goodsHolder.nameTv.setText(wGoodsListBean.wgoods_title);
                        // The price text is MoneyUtils.format of wgoods_price followed by the
                        // literal 元/, and the unit view next to it completes the price-per-unit
                        // label.
                        goodsHolder.priceTv.setText(MoneyUtils.format(wGoodsListBean.wgoods_price) + "元/");
                        goodsHolder.unitTv.setText(wGoodsListBean.wgoods_unit);
                        goodsHolder.numTv.setText(wGoodsListBean.wgoods_quantity);
                        // Only the first three keys fill the left, middle and right cells, and any
                        // further keys are ignored. The values below follow the same rule.
                        for (int i = 0; i < wGoodsListBean.wgoods_spec_key_list.size(); i++) {
                            if (i==0){
                                goodsHolder.leftKeyTv.setVisibility(View.VISIBLE);
                                goodsHolder.leftKeyTv.setText(wGoodsListBean.wgoods_spec_key_list.get(i));
                            }else if(i==1){
                                goodsHolder.middleKeyTv.setVisibility(View.VISIBLE);
                                goodsHolder.middleKeyTv.setText(wGoodsListBean.wgoods_spec_key_list.get(i));
                            }else if (i==2){
                                goodsHolder.rightKeyTv.setVisibility(View.VISIBLE);
                                goodsHolder.rightKeyTv.setText(wGoodsListBean.wgoods_spec_key_list.get(i));
                            }
                     }
                        for (int i = 0; i < wGoodsListBean.wgoods_spec_value_list.size(); i++) {
                            if (i==0){
                                goodsHolder.leftValueTv.setVisibility(View.VISIBLE);
                                goodsHolder.leftValueTv.setText(wGoodsListBean.wgoods_spec_value_list.get(i));
                            }else if(i==1){
                                goodsHolder.middleValueTv.setVisibility(View.VISIBLE);
                                goodsHolder.middleValueTv.setText(wGoodsListBean.wgoods_spec_value_list.get(i));
                            }else if (i==2){
                                goodsHolder.rightValueTv.setVisibility(View.VISIBLE);
                               goodsHolder.rightValueTv.setText(wGoodsListBean.wgoods_spec_value_list.get(i));
                            }
                        }
                        goodsHolder.layout.setOnClickListener(new PositionClickListener(this,oid));
                    }
                        break;
                    case 2:
                        bottomHolder = (BottomHolder) convertView.getTag();
                        // The buttons are passed in the order left, middle, right. In bindActions
                        // the left acts as the call-buyer button, the middle as cancel and the
                        // right as confirm.
                        bindActions("buyer".equals(role), orderBean, bottomHolder.leftBtn, bottomHolder.middleBtn, bottomHolder.rightBtn, bottomHolder.amountTv);
                        bottomHolder.totalNumTv.setText(orderBean.requireQuantity);
                        bottomHolder.layout.setOnClickListener(new PositionClickListener2(this,oid));
                        break;
                }
            }

        }

        return convertView;
    }

    /**
     * Sets the footer amount and the three buttons for one order. While the order awaits
     * confirmation (status 卖家待确认 for a buyer, 待确认 for a seller) the amount shows ordersAmount, and
     * otherwise it shows amount. A buyer never sees the left button, and the right button always
     * calls the seller. A seller sees call-buyer only while awaiting confirmation; during that
     * time the middle button cancels and the right confirms, and afterwards they become delete and
     * call-buyer.
     */
    private void bindActions(boolean isBuyer, WNewOrder order, TextView callBuyer, TextView cancel, TextView confirm, TextView amount) {
        if(isBuyer){ // 买家操作
            callBuyer.setVisibility(View.GONE);
            boolean waitConfirm = "卖家待确认".equals(order.orderStatusName);
            amount.setText(MoneyUtils.format(waitConfirm ? order.ordersAmount : order.amount));
            confirm.setText(R.string.order_to_call_seller);
            confirm.setOnClickListener(new SellerPhoneClickListener(this,order));
            cancel.setVisibility("卖家已确认".equals(order.orderStatusName) ? View.GONE : View.VISIBLE);
            // The check uses endsWith rather than equals, so any status ending in 取消 switches the
            // middle button to delete.
            cancel.setText(order.orderStatusName.endsWith("取消") ? R.string.order_to_delete : R.string.order_to_cancel);
            cancel.setOnClickListener(new BuyerCancelClickListener(this,order));
        }else{ // 卖家操作
            boolean waitConfirm = "待确认".equals(order.orderStatusName);
            amount.setText(MoneyUtils.format(waitConfirm ? order.ordersAmount : order.amount));
            callBuyer.setText(R.string.order_to_call_buyer);
            callBuyer.setVisibility(waitConfirm ? View.VISIBLE : View.GONE);
            // A GONE view takes no clicks, so this listener can only fire while waitConfirm keeps
            // the button visible.
            callBuyer.setOnClickListener(new CallBuyerListener(this,order));
            cancel.setVisibility("已确认".equals(order.orderStatusName) ? View.GONE : View.VISIBLE);
            cancel.setText(waitConfirm ? R.string.order_to_cancel : R.string.order_to_delete);
            // The middle and right listeners receive waitConfirm along with the order, matching
            // the label chosen just before each one.
            cancel.setOnClickListener(new OrderActionClickListener(this,waitConfirm,order));
            confirm.setText(waitConfirm ? R.string.order_to_confirm : R.string.order_to_call_buyer);
            confirm.setOnClickListener(new OrderCallClickListener(this,waitConfirm,order));
        }
    }

}
