/*
 * Turns a list of after-sales orders into list rows, wording each row for the buyer or the seller
 * according to role. It also shows or hides the three action buttons according to the order's
 * asoStatus. getView binds each row and attaches three listener objects that capture the row's
 * order. ContactClickListener dials a phone number using the adapter's package-visible context and
 * role, and OperateClickListener forwards to the OperateListener given to setOperateListener. If
 * no listener has been set, operate taps do nothing, so callers register one before the list is
 * shown.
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

public class AfterSalesOrderAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * imageHeight is always three quarters of imageWidth, so a 200 px dimen gives a 200 x 150
     * image box that is also used to request a scaled image URL.
     */
    private int imageWidth, imageHeight;
    private List<WOrder> orders;
    /**
     * context and role are package-private because ContactClickListener reads them at click time.
     * role must be non-null, since getView calls equals on it, and any value other than "buyer" is
     * treated as the seller side.
     */
    Context context;
    String role;

    public AfterSalesOrderAdapter(Context context, List<WOrder> orders, String role) {
        this.context = context;
        this.orders = orders;
        this.role = role;
        inflater = LayoutInflater.from(context);
        imageWidth = context.getResources().getDimensionPixelSize(R.dimen.market_goods_image_w);
        imageHeight = (int) (imageWidth * 0.75);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are never reached with a null list.
        return orders != null ? orders.size() : 0;
    }

    @Override
    public WOrder getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        WOrder order;
        AfterSalesViewHolder viewHolder;
        // On first inflation every child view is looked up once and cached in a holder stored as
        // the view's tag, and recycled rows reuse that holder.
        if (convertView == null) {
            viewHolder = new AfterSalesViewHolder();
            view = inflater.inflate(R.layout.item_after_sales_order, parent, false);
            viewHolder.operateLayout = (LinearLayout) view.findViewById(R.id.operate_layout);
            viewHolder.deliveryView = (TextView) view.findViewById(R.id.delivery_tv);
            viewHolder.cancelView = (TextView) view.findViewById(R.id.cancel_tv);
            viewHolder.operateView = (TextView) view.findViewById(R.id.operate_tv);
            viewHolder.nameView = (TextView) view.findViewById(R.id.name_tv);
            viewHolder.goodsView = (TextView) view.findViewById(R.id.goods_tv);
            viewHolder.stateView = (TextView) view.findViewById(R.id.state_tv);
            viewHolder.priceView = (TextView) view.findViewById(R.id.price_tv);
            viewHolder.moneyView = (TextView) view.findViewById(R.id.money_tv);
            viewHolder.goodsImage = (SimpleDraweeView) view.findViewById(R.id.img_goods);
            viewHolder.goodsImage.setMinimumWidth(imageWidth);
            viewHolder.goodsImage.setMinimumHeight(imageHeight);
            viewHolder.quantityView = view.findViewById(R.id.require_Quantity_Display_tv);
            viewHolder.specView = view.findViewById(R.id.goods_Spec_tv);
            // The delivery button's background and text colours from the layout are saved here, so
            // the seller branch can restore them on a recycled row that a previous bind turned
            // orange with white text.
            viewHolder.deliveryBackground = viewHolder.deliveryView.getBackground();
            viewHolder.deliveryTextColors = viewHolder.deliveryView.getTextColors();
            view.setTag(viewHolder);
        } else {
            viewHolder = (AfterSalesViewHolder) convertView.getTag();
            view = convertView;
        }

        order = getItem(position);
        // Buyers see the seller's name, and every other role sees the buyer's name.
        if (role.equals("buyer")) {
            viewHolder.nameView.setText(context.getString(R.string.order_seller_colon, order.sellerName));
        } else {
            viewHolder.nameView.setText(context.getString(R.string.order_buyer_colon, order.buyerName));
        }
        // The quantity and spec texts are built by prefixing the raw field values with fixed
        // Chinese labels.
        viewHolder.quantityView.setText("购买量:"+order.requireQuantityDisplay);
        viewHolder.specView.setText("规格:"+order.wgoodsSpec);
        viewHolder.goodsView.setText(order.catName);
        viewHolder.stateView.setText(order.orderStatusName);
        viewHolder.priceView.setText(order.priceDisplay);
        viewHolder.moneyView.setText(order.paymentAmount);
        // A null or empty imageUrl clears the picture, so a recycled row does not keep the
        // previous order's image.
        if (order.imageUrl != null && !order.imageUrl.isEmpty()) {
            FrescoUtil.setImageUrl(viewHolder.goodsImage, ImageUrlUtils.getScaledUrl(order.imageUrl, imageWidth, imageHeight));
        } else {
            viewHolder.goodsImage.setImageURI((Uri) null);
        }

        // All three buttons are made visible and relabelled on every bind, because a recycled row
        // may still carry GONE states from an earlier status.
        if (role.equals("buyer")) {
            viewHolder.deliveryView.setVisibility(View.VISIBLE);
            viewHolder.operateView.setVisibility(View.VISIBLE);
            viewHolder.cancelView.setVisibility(View.VISIBLE);
            viewHolder.cancelView.setText(context.getString(R.string.after_sales_change_apply));
            viewHolder.operateView.setText(context.getString(R.string.after_sales_cancel_apply));
            viewHolder.deliveryView.setText(context.getString(R.string.connect_seller));
            viewHolder.deliveryView.setVisibility(View.VISIBLE);
            // At status 5 only the operate button remains, relabelled and given an orange
            // background.
            if (order.asoStatus == 5) {
                viewHolder.cancelView.setVisibility(View.GONE);
                viewHolder.operateView.setText(context.getString(R.string.apply_refund_delete_order));
                viewHolder.deliveryView.setVisibility(View.GONE);
                viewHolder.operateView.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_round_bg_orange));
            } else if (order.asoStatus == 3) {
                viewHolder.cancelView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.deliveryView.setVisibility(View.VISIBLE);
            viewHolder.operateView.setVisibility(View.VISIBLE);
            viewHolder.cancelView.setVisibility(View.VISIBLE);
            viewHolder.operateView.setText(context.getString(R.string.after_sales_agree_refund));
            viewHolder.cancelView.setText(context.getString(R.string.after_sales_refuse_refund));
            viewHolder.deliveryView.setText(context.getString(R.string.connect_buyer));
            viewHolder.deliveryView.setTextColor(viewHolder.deliveryTextColors);
            viewHolder.deliveryView.setBackground(viewHolder.deliveryBackground);
            if (order.asoStatus == 5) {
                viewHolder.cancelView.setVisibility(View.GONE);
                viewHolder.operateView.setText(context.getString(R.string.apply_refund_delete_order));
                viewHolder.deliveryView.setVisibility(View.GONE);
                viewHolder.operateView.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_round_bg_orange));
            } else if (order.asoStatus == 2 || order.asoStatus == 3 || order.asoStatus == 4) {
                viewHolder.operateView.setVisibility(View.GONE);
                viewHolder.cancelView.setVisibility(View.GONE);
                viewHolder.deliveryView.setVisibility(View.VISIBLE);
                viewHolder.deliveryView.setTextColor(ContextCompat.getColor(context, R.color.white));
                viewHolder.deliveryView.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_round_bg_orange));
            }
        }
        // New listeners are created on each bind so that a recycled row's clicks refer to the
        // order it now shows.
        viewHolder.cancelView.setOnClickListener(new OrderClickListener(this, order));
        viewHolder.operateView.setOnClickListener(new OperateClickListener(this, order));
        viewHolder.deliveryView.setOnClickListener(new ContactClickListener(this, order));
        return view;
    }

    class AfterSalesViewHolder {
        LinearLayout operateLayout;
        TextView deliveryView, cancelView, operateView, nameView, goodsView, stateView, priceView, moneyView;
        SimpleDraweeView goodsImage;
        TextView quantityView;
        TextView specView;
        Drawable deliveryBackground;
        ColorStateList deliveryTextColors;
    }

    /**
     * The listener is read by OperateClickListener, which checks it for null before calling it.
     */
    OperateListener operateListener;

    public void setOperateListener(OperateListener listener) {
        this.operateListener = listener;
    }

    /**
     * Callbacks receive the WOrder of the row whose button was tapped.
     */
    public interface OperateListener {
        void onOperate(WOrder order);

        void onCancel(WOrder order);
    }
}
