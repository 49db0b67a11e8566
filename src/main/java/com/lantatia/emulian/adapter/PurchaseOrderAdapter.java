/*
 * Shows the cart as one flat list in which each entry's getItemType picks the row: 1 gives a
 * seller row, and any other value gives a goods row. The adapter reads the list the caller passed
 * in, so both share it. Taps go out through four optional callbacks, each set by one overload of
 * setListener. Every goods row gets fresh click and drag listeners on each bind, tied to the row's
 * position and entry at that moment. Only a goods entry flagged isLastChild shows its seller's
 * totals.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.action.OnDoneListener;
import com.lantatia.emulian.action.ParentInfoListCallback;
import com.lantatia.emulian.action.ParentInfoPageCallback;
import com.lantatia.emulian.api.TradeApi;
import com.lantatia.emulian.bean.PurchaseOrderParentInfo;
import com.lantatia.emulian.utils.DecimalUtils;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.view.dragview.DragLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.util.List;

/**
 * 采购单（购物车）列表：itemType 1 是卖家行，2 是货品行。货品行可左滑出删除按钮，同时只开一行；
 * 卖家的最后一件货品下显示该卖家的合计。
 */
public class PurchaseOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 点击卖家行
     */
    public interface OrderClickCallback {
        /**
         * The callee gets the whole list and the seller row's position, so it can read that row
         * and the goods that follow it.
         */
        void onOrderClick(List<PurchaseOrderParentInfo> list, int position);
    }

    Context context;
    /**
     * This is the caller's own list, so changes made to it show after a notify call; null counts
     * as zero rows.
     */
    List<PurchaseOrderParentInfo> orders;
    /** 点击数量 */
    ParentInfoListCallback listener;
    /** 勾选卖家或货品 */
    ParentInfoPageCallback checkListener;
    /**
     * PurchaseOrderShopClickListener calls this for taps on a seller row's body and skips it while
     * it is null.
     */
    OrderClickCallback orderClickCallback;
    /** 删除等操作成功 */
    OnDoneListener operationListener;
    /** 当前左滑打开的货品行 */
    DragLayout openDragLayout;

    /**
     * Keeps the list as given rather than copying it; clearData empties it for the caller as well.
     */
    public PurchaseOrderAdapter(Context context, List<PurchaseOrderParentInfo> orders) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * The four setListener overloads differ only in parameter type, so passing null needs a cast
     * to pick one.
     */
    public void setListener(ParentInfoListCallback listener) {
        this.listener = listener;
    }

    public void setListener(ParentInfoPageCallback listener) {
        this.checkListener = listener;
    }

    public void setListener(OrderClickCallback listener) {
        this.orderClickCallback = listener;
    }

    public void setListener(OnDoneListener listener) {
        this.operationListener = listener;
    }

    /**
     * Empties the shown list; it is the caller's list, so that list is emptied too.
     */
    public void clearData() {
        orders.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the goods row from the cart on the server; operationListener hears of success.
     */
    final void deleteParent(PurchaseOrderParentInfo parent) {
        // The request names only the row's id_cart_wgoods; this method leaves orders untouched.
        TradeApi.deleteCartItem(context, parent.id_cart_wgoods, new PurchaseOrderLoadCallback(this));
    }

    @Override
    public int getItemViewType(int position) {
        // The entry decides its own row kind, and the kind is passed on to onCreateViewHolder as
        // viewType.
        return orders.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only 1 gives the seller layout; every other viewType falls through to the goods layout.
        if (viewType == 1) {
            return new SellerViewHolder(inflater.inflate(R.layout.item_purchase_order_seller, parent, false));
        }
        return new PurchaseOrderPopup(inflater.inflate(R.layout.item_purchase_order_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listeners set below keep this position and entry from the time of binding.
        PurchaseOrderParentInfo info = orders.get(position);
        if (holder instanceof SellerViewHolder) {
            SellerViewHolder seller = (SellerViewHolder) holder;
            // Set from the model on every bind, so a recycled row doesn't keep the box state of
            // the entry it showed before.
            seller.checkBox.setChecked(info.isChecked());
            // Action 1 marks a seller row; the listener passes on the box's state after the tap.
            seller.checkBox.setOnClickListener(new PurchaseOrderCheckListener(this, position, 1));
            FrescoUtil.setImageUrl(seller.avatarView, info.thumb_seller);
            seller.nameText.setText(info.name_seller);
            // The name has its own click listener, so a tap on the name is handled by that
            // listener and not by the row listener set next.
            seller.nameText.setOnClickListener(new SellerClickListener(this, position));
            seller.itemView.setOnClickListener(new PurchaseOrderShopClickListener(this, position));
            return;
        }
        PurchaseOrderPopup goods = (PurchaseOrderPopup) holder;
        goods.checkBox.setChecked(info.isChecked());
        goods.checkBox.setOnClickListener(new PurchaseOrderCheckListener(this, position, 2));
        FrescoUtil.setImageUrl(goods.iconView, info.wgoodsThumb);
        goods.iconView.setOnClickListener(new PurchaseOrderDetailClickListener(this, info));
        goods.nameText.setText(info.wgoodsTitle);
        goods.specText.setText(specText(info));
        goods.priceText.setText(info.wgoodsPriceDisplay);
        DecimalUtils.setFormattedText(info.wgoodsQuantity, goods.countText);
        goods.countText.setOnClickListener(new PositionClickListener3(this, position));
        // Only the seller's last goods row carries the seller's totals.
        if (info.isLastChild) {
            goods.totalText.setVisibility(View.VISIBLE);
            // The count loses its trailing zeros without switching to exponent form: 200.0 becomes
            // 2E+2 after stripTrailingZeros, and toPlainString prints it as "200". The amount goes
            // through formatTwoDecimal.
            goods.totalText.setText(context.getString(R.string.purchase_order_group_total,
                    BigDecimal.valueOf(info.count).stripTrailingZeros().toPlainString(), DecimalUtils.formatTwoDecimal(info.amount)));
        } else {
            // GONE, not INVISIBLE, so a recycled row that isn't last takes no space for totals.
            goods.totalText.setVisibility(View.GONE);
        }
        // Re-enabled on every bind, so a recycled holder can always be dragged open.
        goods.swipeLayout.setDragEnable(true);
        goods.swipeLayout.setOpenListener(new PurchaseDragOpenListener(this));
        goods.contentLayout.setOnClickListener(new PurchaseOrderCloseListener(this, goods));
        goods.deleteText.setOnClickListener(new PurchaseDeleteClickListener(this, info));
    }

    /**
     * Spec names and values in pairs, e.g. "长度：4m 宽度：20cm".
     */
    private static String specText(PurchaseOrderParentInfo info) {
        StringBuilder text = new StringBuilder();
        if (info.wgoods_spec_key != null && info.wgoods_spec_value != null) {
            // Keys and values are paired by index, and the loop stops at the shorter list: keys
            // [a, b, c] with values [x, y] give two pairs. A null list gives an empty string.
            for (int i = 0; i < info.wgoods_spec_key.size() && i < info.wgoods_spec_value.size(); i++) {
                // A space goes between pairs, with none before the first.
                if (i > 0) text.append(' ');
                text.append(info.wgoods_spec_key.get(i)).append('：').append(info.wgoods_spec_value.get(i));
            }
        }
        return text.toString();
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return orders == null ? 0 : orders.size();
    }

    /**
     * Looks up the seller row's views once, when the holder is created.
     */
    class SellerViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        SimpleDraweeView avatarView;
        TextView nameText;

        SellerViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_cb);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_portrait);
            nameText = (TextView) itemView.findViewById(R.id.user_info_tv);
        }
    }

    /**
     * 货品行，swipeLayout 左滑出删除按钮
     */
    class PurchaseOrderPopup extends RecyclerView.ViewHolder {
        DragLayout swipeLayout;
        LinearLayout contentLayout;
        CheckBox checkBox;
        SimpleDraweeView iconView;
        TextView nameText;
        TextView specText;
        TextView priceText;
        TextView countText;
        TextView deleteText;
        TextView totalText;

        /**
         * Looks up the goods row's views once; onBindViewHolder refills them for each entry.
         */
        PurchaseOrderPopup(View itemView) {
            super(itemView);
            swipeLayout = (DragLayout) itemView.findViewById(R.id.swipe_layout);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_cb);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon_iv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            specText = (TextView) itemView.findViewById(R.id.spec_tv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            countText = (TextView) itemView.findViewById(R.id.count_tv);
            deleteText = (TextView) itemView.findViewById(R.id.delete_tv);
            totalText = (TextView) itemView.findViewById(R.id.total_tv);
        }
    }
}
