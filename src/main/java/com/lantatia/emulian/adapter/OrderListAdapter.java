/*
 * Shows the order list, binding each WNewOrder to a row with the other party's avatar and name,
 * the status, the quantity, the amount and a nested goods list. viewerRole is compared with
 * "buyer" to choose which party's details appear and which set of bottom buttons bindActionButtons
 * sets up. Every bind creates fresh listener objects that receive this adapter and the current
 * order, and those listeners can reach the OnOrderActionListener through the package-visible
 * listener field.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.WNewOrder;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.view.NoScrollListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private List<WNewOrder> orders;
    private LayoutInflater inflater;
    Context context;
    /**
     * Only the exact value "buyer" is tested; any other value, including null, takes the non-buyer
     * path.
     */
    String viewerRole;   //查看者的身份

    public OrderListAdapter(Context context, List<WNewOrder> orders, String viewerRole) {
        this.context = context;
        this.orders = orders;
        this.viewerRole = viewerRole;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null order list counts as zero rows.
        return orders != null ? orders.size() : 0;
    }

    @Override
    public WNewOrder getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder = null;
        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = inflater.inflate(R.layout.item_order_new, parent, false);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.order_item_lyt);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.business_avatar_iv);
            holder.businessName = (TextView) convertView.findViewById(R.id.business_name_tv);
            holder.statusText = (TextView) convertView.findViewById(R.id.order_status_tv);
            holder.goodsList = (NoScrollListView) convertView.findViewById(R.id.wgoods_list_lv);
            holder.totalNumText = (TextView) convertView.findViewById(R.id.order_wgoods_total_num_tv);
            holder.amountText = (TextView) convertView.findViewById(R.id.order_wgoods_amount_tv);
            holder.leftButton = (TextView) convertView.findViewById(R.id.order_bottom_left_btn);
            holder.middleButton = (TextView) convertView.findViewById(R.id.order_bottom_middle_btn);
            holder.rightButton = (TextView) convertView.findViewById(R.id.order_bottom_right_btn);
            convertView.setTag(holder);

        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        // When the list is empty or the order is null, the inflated view is returned with no data
        // bound.
        if (orders.isEmpty()) {
            return convertView;
        }

        WNewOrder bean = getItem(position);
        if (bean == null) {
            return convertView;
        }

        // A "buyer" viewer sees the seller's thumb and name; any other role sees the buyer's.
        FrescoUtil.setImageUrl(holder.avatar,
                "buyer".equals(viewerRole) ? bean.sellerThumb : bean.buyerThumb);
        holder.businessName.setText("buyer".equals(viewerRole) ? bean.sellerName: bean.buyerName);

        // The flag is true exactly when the viewer is "buyer", and it selects the first branch in
        // bindActionButtons.
        boolean sellerView = "buyer".equals(viewerRole);

        bindActionButtons(sellerView, bean, holder.leftButton, holder.middleButton, holder.rightButton);

        holder.statusText.setText(bean.orderStatusName);
        holder.totalNumText.setText(bean.requireQuantity);
        holder.amountText.setText(MoneyUtils.format(bean.amount));
        // A new OrderGoodsAdapter is created on every bind with this order's goods, oid and the
        // viewer role.
        holder.goodsList.setDividerHeight(0);
        holder.goodsList.setAdapter(new OrderGoodsAdapter(context, bean.wOrderWGoodsList, bean.oid, viewerRole));

        // The row click listener is rebuilt with the current order so that recycled rows do not
        // act on a stale order.
        holder.layout.setOnClickListener(new NewOrderItemClickListener(this, bean));

        return convertView;
    }

    //底部按钮，买家和卖家看到的按钮不同

    private void bindActionButtons(boolean sellerView, final WNewOrder bean, TextView left, TextView middle, TextView right) {

        // Buyer-viewer branch: the left button is hidden and the right button always calls the
        // seller. The middle button is hidden when the status is "卖家已确认". It reads as cancel when
        // the status is "卖家待确认" and as delete for any other status; for example, "卖家待确认" gives a
        // visible cancel button.
        if (sellerView) {
            left.setVisibility(View.GONE);
            right.setText(R.string.order_to_call_seller);
            right.setOnClickListener(new NewOrderCallClickListener(this, bean));
            middle.setVisibility("卖家已确认".equals(bean.orderStatusName) ? View.GONE:View.VISIBLE);
            middle.setText("卖家待确认".equals(bean.orderStatusName) ? R.string.order_to_cancel:R.string.order_to_delete);
            middle.setOnClickListener(new DeleteSellerOrderListener(this, bean));
        } else {
            // Other-viewer branch: the left call button shows only while the status is "待确认". The
            // middle button is hidden for "已确认" and otherwise reads cancel or delete. The right
            // button reads confirm while the status is "待确认" and call otherwise, yet it is always
            // wired to ConfirmOrderClickListener.
            left.setText(R.string.order_to_call_buyer);
            left.setVisibility("待确认".equals(bean.orderStatusName) ? View.VISIBLE:View.GONE);
            left.setOnClickListener(new CallBuyerClickListener(this, bean));
            middle.setVisibility("已确认".equals(bean.orderStatusName) ? View.GONE:View.VISIBLE);
            middle.setText("待确认".equals(bean.orderStatusName) ? R.string.order_to_cancel:R.string.order_to_delete);
            middle.setOnClickListener(new DeleteBuyerOrderListener(this, bean));
            right.setText("待确认".equals(bean.orderStatusName) ? R.string.order_to_confirm:R.string.order_to_call_buyer);
            right.setOnClickListener(new ConfirmOrderClickListener(this, bean));
        }
    }

    /**
     * Receiver for order actions, stored by setListener in the package-visible field below.
     */
    public interface OnOrderActionListener {
        void onConfirmAction(String oid, int position);
        void onCallAction(String phone, int position);
        void onDeleteAction(String oid, int position);
        void onPrimaryAction(String oid, int position);
    }

    OnOrderActionListener listener;
    public void setListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Caches a row's views in the view tag so recycled rows skip the lookups.
     */
    class OrderViewHolder {
        LinearLayout layout;
        SimpleDraweeView avatar;
        TextView businessName, statusText, totalNumText, amountText;
        NoScrollListView goodsList;
        TextView leftButton;   //左起第一个按钮，一般用来作为呼叫
        TextView middleButton; //左起第二个按钮，一般用来取消和删除等形式
        TextView rightButton;
    }
}
