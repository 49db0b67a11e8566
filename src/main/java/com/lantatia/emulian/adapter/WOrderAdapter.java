/*
 * Backs an order list, recycling row views through an OrderViewHolder kept in each row's tag. For
 * every row, getView fills in the order fields, then joins the viewer role with the buyer and
 * seller status values into one key. It switches on that key to decide which of three action
 * buttons show, what they say, and whether the main one is enabled. Each bind attaches fresh
 * listeners that carry the same key and order, so taps act on the state the row was drawn for. The
 * delivery button's original look is saved once per holder and restored on each bind.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.WOrder;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class WOrderAdapter extends BaseAdapter {
    /**
     * Package-visible, like role and orderActionListener, so the click listener classes created in
     * getView can reach them through this adapter.
     */
    Context context;

    private List<WOrder> orders;
    private LayoutInflater inflater;

    /**
     * The value "buyer" shows the seller's name and any other value shows the buyer's; the role
     * also forms the prefix of the switch key.
     */
    String role;

    /**
     * Size requested for scaled goods images; the height is three quarters of the width, so a 200
     * px width asks for a 150 px height.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Stays null until setOrderActionListener runs; the button listeners built in getView receive
     * this adapter and can reach it from there.
     */
    OrderActionListener orderActionListener;

    public WOrderAdapter(Context context, List<WOrder> orders, String role) {
        this.context = context;
        this.orders = orders;
        this.role = role;
        inflater = LayoutInflater.from(context);
        // getDimensionPixelSize converts the dimension resource to whole pixels for the current
        // screen density.
        imageWidth = this.context.getResources().getDimensionPixelSize(R.dimen.market_goods_image_w);
        imageHeight = (int) (imageWidth * 0.75);
    }

    public void setOrderActionListener(OrderActionListener listener) {
        this.orderActionListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (orders != null) {
            return orders.size();
        }
        return 0;
    }

    @Override
    public WOrder getItem(int position) {
        // Narrows BaseAdapter.getItem to WOrder; it expects a non-null list and an in-range
        // position.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Order button callback; intent is the role-and-status key built in getView, such as
     * "buyer10", passed along with the order.
     */
    public interface OrderActionListener{
        void onPrimaryAction(String intent,WOrder wOrder);

        void onSecondaryAction(String intent,WOrder wOrder);
    }

    /**
     * Inflates item_order2 only for new rows and caches their views, including the delivery
     * button's starting text colours and background.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order2, parent, false);
            holder = new OrderViewHolder();
            holder.operateLayout = convertView.findViewById(R.id.operate_layout);
            holder.deliveryTv = (TextView) convertView.findViewById(R.id.delivery_tv);
            holder.cancelTv = (TextView) convertView.findViewById(R.id.cancel_tv);
            holder.operateTv = (TextView) convertView.findViewById(R.id.operate_tv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.goodsTv = (TextView) convertView.findViewById(R.id.goods_tv);
            holder.stateTv=(TextView) convertView.findViewById(R.id.state_tv);
            holder.priceTv=(TextView) convertView.findViewById(R.id.price_tv);
            holder.moneyTv=(TextView) convertView.findViewById(R.id.money_tv);
            holder.goodsImage = convertView.findViewById(R.id.img_goods);
            holder.itemLayout=convertView.findViewById(R.id.ll_item);
            holder.quantityTv=(TextView)convertView.findViewById(R.id.require_Quantity_Display_tv);
            holder.specTv=(TextView)convertView.findViewById(R.id.goods_Spec_tv);
            // Captures the layout's default delivery-button look before any order state repaints
            // it.
            holder.deliveryTextColors = holder.deliveryTv.getTextColors();
            holder.deliveryBackground = holder.deliveryTv.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        WOrder item = getItem(position);
        // Buyers see the seller's name; every other role sees the buyer's.
        if (role.equals("buyer")) {
            holder.nameTv.setText(context.getString(R.string.order_seller_colon, item.sellerName));
        } else {
            holder.nameTv.setText(context.getString(R.string.order_buyer_colon, item.buyerName));
        }
        // Quantity and spec values get fixed label text prepended in code rather than through
        // string resources.
        holder.quantityTv.setText("购买量:"+item.requireQuantityDisplay);
        holder.specTv.setText("规格:"+item.wgoodsSpec);
        //这里所有的控件绑定值
        holder.goodsTv.setText(item.catName);
        holder.stateTv.setText(item.orderStatusName);
        holder.priceTv.setText(item.priceDisplay);
        holder.moneyTv.setText(item.paymentAmount);
        // A null or empty URL clears the image, so a recycled row does not keep the previous
        // order's picture.
        if (item.imageUrl != null && !item.imageUrl.isEmpty()) {
            FrescoUtil.setImageUrl(holder.goodsImage , ImageUrlUtils.getScaledUrl(item.imageUrl, imageWidth, imageHeight));
        } else {
            holder.goodsImage.setImageURI((Uri) null);
        }
        // Sets the main button's base enabled state from the refund flag; some cases below
        // override it, for example buyer12 always disables it.
        if (item.isRefund == 1) {
            disableView(holder.operateTv);
        } else {
            enableView(holder.operateTv);
        }

        // Restores the saved look first, because buyer33 and seller44 repaint this button white on
        // orange and a recycled row would otherwise carry that into other states.
        holder.deliveryTv.setTextColor(holder.deliveryTextColors);
        holder.deliveryTv.setBackground(holder.deliveryBackground);

        //角色 + 买家状态 + 卖家状态，决定操作按钮的显示
        String intent = role + item.buyerOrderStatus + item.sellerOrderStatus;
        // Example: role "seller" with buyer status 4 and seller status 4 gives "seller44"; any key
        // not listed below falls to default.
        switch (intent) {
            //---------------------------------------买家--------------------------------
            //买家，等待付款
            case "buyer10":
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.operateTv.setVisibility(View.VISIBLE);
                holder.cancelTv.setVisibility(View.VISIBLE);
                holder.deliveryTv.setVisibility(View.VISIBLE);
                holder.cancelTv.setText(context.getString(R.string.cancel_order));
                holder.deliveryTv.setText(context.getString(R.string.connect_seller));
                // A wPayType of 1 labels the main button for full payment; any other value labels
                // it for a deposit.
                if (item.wPayType == 1) {
                    holder.operateTv.setText(context.getString(R.string.pay_all));
                } else {
                    holder.operateTv.setText(context.getString(R.string.pay_deposit));
                }
                break;
            case "buyer12":
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.operateTv.setVisibility(View.VISIBLE);
                holder.cancelTv.setVisibility(View.VISIBLE);
                holder.deliveryTv.setVisibility(View.VISIBLE);
                holder.operateTv.setText(context.getString(R.string.pay_final_payment));
                holder.deliveryTv.setText(context.getString(R.string.connect_seller));
                // In buyer12 the final-payment button is disabled whatever the refund flag; only
                // the cancel text depends on whether isRefund is 0.
                disableView(holder.operateTv);
                if (item.isRefund == 0) {
                    holder.cancelTv.setText(context.getString(R.string.apply_refund));
                } else {
                    holder.cancelTv.setText(context.getString(R.string.apply_refund_see_after_sales));
                }
                break;
            case "buyer13":
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.operateTv.setVisibility(View.VISIBLE);
                holder.cancelTv.setVisibility(View.VISIBLE);
                holder.deliveryTv.setVisibility(View.VISIBLE);
                holder.operateTv.setText(context.getString(R.string.pay_final_payment));
                holder.deliveryTv.setText(context.getString(R.string.connect_seller));
                // In buyer13 the final-payment button is enabled only while isRefund is 0; any
                // other value disables it and points the cancel button to after-sales.
                if (item.isRefund == 0) {
                    holder.cancelTv.setText(context.getString(R.string.apply_refund));
                    enableView(holder.operateTv);
                } else {
                    disableView(holder.operateTv);
                    holder.cancelTv.setText(context.getString(R.string.apply_refund_see_after_sales));
                }
                break;
            case "buyer33":
                // buyer33 keeps only the contact button and paints it white on orange.
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.operateTv.setVisibility(View.GONE);
                holder.cancelTv.setVisibility(View.GONE);
                holder.deliveryTv.setVisibility(View.VISIBLE);
                holder.deliveryTv.setText(context.getString(R.string.connect_seller));
                holder.deliveryTv.setTextColor(context.getResources().getColor(R.color.white));
                holder.deliveryTv.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_round_bg_orange));
                break;
            //买家，卖家发货，确认收货
            case "buyer44":
                // buyer44 hides cancel and turns the main button into a receive-confirm action
                // beside the contact button.
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.cancelTv.setVisibility(View.GONE);
                holder.operateTv.setVisibility(View.VISIBLE);
                holder.deliveryTv.setVisibility(View.VISIBLE);
                holder.deliveryTv.setText(context.getString(R.string.connect_seller));
                holder.operateTv.setText(context.getString(R.string.order_receive_confirm));
                break;
            case "buyer55":
            case "buyer66":
            case "buyer77":
            case "buyer88":
                // These four buyer keys share one layout: only the main button shows, with the
                // delete-order label.
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.cancelTv.setVisibility(View.GONE);
                holder.operateTv.setVisibility(View.VISIBLE);
                holder.deliveryTv.setVisibility(View.GONE);
                holder.operateTv.setText(context.getString(R.string.apply_refund_delete_order));
                break;
            //----------------------------------------------卖家-------------------------------------
            case "seller12":
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.operateTv.setVisibility(View.VISIBLE);
                holder.cancelTv.setVisibility(View.VISIBLE);
                holder.deliveryTv.setVisibility(View.VISIBLE);
                holder.deliveryTv.setText(context.getString(R.string.connect_buyer));
                // isRefund exactly 1 gives the cancel button the after-sales text, and any other
                // value gives it cancel-order text; the cancel button also gets the small gray
                // bordered background here.
                if (item.isRefund == 1) {
                    holder.cancelTv.setText(context.getString(R.string.apply_refund_see_after_sales));
                } else {
                    holder.cancelTv.setText(context.getString(R.string.cancel_order));
                }
                holder.operateTv.setText(context.getString(R.string.order_pack_now));
                holder.cancelTv.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_round_border_gray_small));
                break;
            case "seller13":
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.operateTv.setVisibility(View.VISIBLE);
                holder.cancelTv.setVisibility(View.GONE);
                holder.deliveryTv.setVisibility(View.VISIBLE);
                holder.operateTv.setText(context.getString(R.string.order_deliver_now));
                holder.deliveryTv.setText(context.getString(R.string.connect_buyer));
                // In seller13 the dispatch button is always disabled; cancel stays hidden unless
                // isRefund is 1, when it shows the after-sales text.
                disableView(holder.operateTv);
                if (item.isRefund == 1) {
                    holder.cancelTv.setVisibility(View.VISIBLE);
                    holder.cancelTv.setText(context.getString(R.string.apply_refund_see_after_sales));
                }
                break;
            case "seller33":
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.operateTv.setVisibility(View.VISIBLE);
                holder.cancelTv.setVisibility(View.GONE);
                holder.deliveryTv.setVisibility(View.VISIBLE);
                // Same refund handling as seller13, but the dispatch button keeps the enabled
                // state set from the refund flag before the switch.
                if (item.isRefund == 1) {
                    holder.cancelTv.setVisibility(View.VISIBLE);
                    holder.cancelTv.setText(context.getString(R.string.apply_refund_see_after_sales));
                }
                holder.deliveryTv.setText(context.getString(R.string.connect_buyer));
                holder.operateTv.setText(context.getString(R.string.order_deliver_now));
                break;
            case "seller44":
                // seller44 shows only the contact button, painted white on orange.
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.operateTv.setVisibility(View.GONE);
                holder.cancelTv.setVisibility(View.GONE);
                holder.deliveryTv.setVisibility(View.VISIBLE);
                holder.deliveryTv.setText(context.getString(R.string.connect_buyer));
                holder.deliveryTv.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.deliveryTv.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_round_bg_orange));
                break;
            case "seller55":
            case "seller77":
            case "seller88":
                // These seller keys share the delete-order layout with only the main button
                // visible.
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.cancelTv.setVisibility(View.GONE);
                holder.operateTv.setVisibility(View.VISIBLE);
                holder.deliveryTv.setVisibility(View.GONE);
                holder.operateTv.setText(context.getString(R.string.apply_refund_delete_order));
                break;
            default:
                // Hiding operateLayout hides every button inside it, whatever their own
                // visibility.
                holder.operateLayout.setVisibility(View.GONE);
                holder.operateTv.setVisibility(View.VISIBLE);
                holder.deliveryTv.setVisibility(View.GONE);
                holder.deliveryTv.setVisibility(View.GONE);
                holder.cancelTv.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_round_border_gray_small));
                break;

        }


        // Listeners are rebuilt on every bind so each carries this row's key and order instead of
        // those of a recycled row.
        holder.cancelTv.setOnClickListener(new WOrderClickListener(this, intent, item));
        holder.operateTv.setOnClickListener(new OrderContactClickListener(this, intent, item));
        holder.deliveryTv.setOnClickListener(new ContactClickListener2(this, item));
        return convertView;
    }

    private void enableView(View view) {
        view.setClickable(true);
        // Clearing the pressed state stops a recycled button from keeping the pressed look from an
        // earlier touch.
        view.setPressed(false);
        view.setEnabled(true);
    }

    /**
     * A disabled, non-clickable button ignores taps, and a state-list background or text colour
     * can show its disabled variant.
     */
    private void disableView(View view) {
        view.setClickable(false);
        view.setPressed(false);
        view.setEnabled(false);
    }

    /**
     * One holder per inflated row, stored in its tag; deliveryTextColors and deliveryBackground
     * keep that row's original delivery-button look for restoring.
     */
    class OrderViewHolder {
        LinearLayout itemLayout;
        LinearLayout operateLayout;
        TextView deliveryTv;
        TextView cancelTv;
        TextView operateTv;
        TextView nameTv;
        TextView goodsTv;
        TextView stateTv;
        TextView priceTv;
        TextView moneyTv;
        SimpleDraweeView goodsImage;
        TextView quantityTv;
        TextView specTv;
        ColorStateList deliveryTextColors;
        Drawable deliveryBackground;
    }
}
