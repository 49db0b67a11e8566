/*
 * Shows an order confirmation list in a RecyclerView built from one flat list of
 * PurchaseOrderParentInfo. Each entry's getItemType picks either a seller group header (1) or a
 * goods child row (2). Group rows show the seller's name and avatar. Child rows show the title,
 * image, specs, price and quantity; the last child of a group also shows the divider and the
 * group's total count and amount. Taps and edits on the quantity go to OrderItemClickListener and
 * PurchaseOrderQuantityWatcher, which receive this adapter and the row position. The owner
 * supplies clickListener and checkListener through the setters.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.action.ParentInfoListCallback;
import com.lantatia.emulian.action.ParentInfoPageCallback;
import com.lantatia.emulian.bean.PurchaseOrderParentInfo;
import com.lantatia.emulian.utils.DecimalUtils;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.view.dragview.DragLayout;
import com.lantatia.emulian.view.spec.SpecInfoView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PurchaseOrderConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<PurchaseOrderParentInfo> items;
    public Context context;
    public ParentInfoListCallback clickListener;
    public ParentInfoPageCallback checkListener;

    public PurchaseOrderConfirmAdapter(Context context, List<PurchaseOrderParentInfo> items) {
        this.context = context;
        this.items = items;
    }

    public ParentInfoListCallback getClickListener() {
        return clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only types 1 and 2 are handled; any other type leaves holder null. Both holder kinds are
        // marked non-recyclable, so RecyclerView does not pool them for reuse at other positions.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                View view = inflater.inflate(R.layout.item_purchase_order_confirm_group, parent, false);
                holder = new GroupViewHolder(view);
                holder.setIsRecyclable(false);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_purchase_order_confirm_child, parent, false);
                holder = new ChildViewHolder(view);
                holder.setIsRecyclable(false);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder viewHolder = (GroupViewHolder) holder;
            // The seller name and avatar come from the same entry. setInfo only keeps a reference
            // to that entry in the holder.
            viewHolder.setInfo(items.get(position));
            viewHolder.nameText.setText(items.get(position).name_seller);
            FrescoUtil.setImageUrl(viewHolder.avatarView, items.get(position).thumb_seller);
        } else if (holder instanceof ChildViewHolder) {
            ChildViewHolder viewHolder = (ChildViewHolder) holder;
            PurchaseOrderParentInfo info = items.get(position);
            viewHolder.setInfo(info);
            viewHolder.nameText.setText(info.wgoodsTitle);
            FrescoUtil.setImageUrl(viewHolder.iconImage, info.wgoodsThumb);
            // A new spec adapter is attached to the view before setSpecs fills it with the goods'
            // spec keys and values.
            GoodsSpecForPurchaseOrderAdapter adapter = new GoodsSpecForPurchaseOrderAdapter(context);
            viewHolder.specView.setAdapter(adapter);
            adapter.setSpecs(info.wgoods_spec_key, info.wgoods_spec_value);
            // When the price display contains "/", the unit text is shown next to it. Otherwise
            // the unit view is hidden and only the price text appears.
            if (info.wgoodsPriceDisplay.contains("/")) {
                viewHolder.priceText.setText(info.wgoodsPriceDisplay);
                viewHolder.priceUnitText.setText(info.wgoodsUnit);
            } else {
                viewHolder.priceText.setText(info.wgoodsPriceDisplay);
                viewHolder.priceUnitText.setVisibility(View.GONE);
            }
            // The quantity is formatted into the count text by DecimalUtils. A tap on that text
            // goes to an OrderItemClickListener holding this adapter and the bound position.
            DecimalUtils.setFormattedText(info.wgoodsQuantity, viewHolder.childCountText);
            viewHolder.childCountText.setOnClickListener(new OrderItemClickListener(this, position));
            // Only an entry flagged isLastChild closes its group. It shows the bottom divider plus
            // the group's total count and amount, with the amount formatted to two decimals. Other
            // children hide the divider and leave the total fields as they are.
            if (items.get(position).isLastChild) {
                viewHolder.bottomDivider.setVisibility(View.VISIBLE);
                DecimalUtils.setFormattedText(info.count, viewHolder.purchaseCountText);
                viewHolder.purchaseAmountText.setText(DecimalUtils.formatTwoDecimal(info.amount));
            } else {
                viewHolder.bottomDivider.setVisibility(View.GONE);
            }

            // Edits in the quantity field are watched by a PurchaseOrderQuantityWatcher that
            // receives this adapter, the bound position and this holder.
            viewHolder.childEditText.addTextChangedListener(new PurchaseOrderQuantityWatcher(this, position, viewHolder));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the entry's own type number, which must be 1 or 2 to get a holder from
        // onCreateViewHolder.
        return items.get(position).getItemType();
    }

    public void setClickListener(ParentInfoListCallback callback) {
        this.clickListener = callback;
    }

    public void setCheckListener(ParentInfoPageCallback callback) {
        this.checkListener = callback;
    }

    /**
     * Holds the views of a seller group header; info keeps the entry last bound to it.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {

        private PurchaseOrderParentInfo info;
        public View rootView;
        public SimpleDraweeView avatarView;
        public TextView nameText;
        public LinearLayout infoLayout;
        public DragLayout dragLayout;

        public GroupViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_portrait);
            nameText = (TextView) itemView.findViewById(R.id.user_info_tv);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_user_info);
            dragLayout = (DragLayout) itemView.findViewById(R.id.child_ll);
        }

        public void setInfo(PurchaseOrderParentInfo info) {
            this.info = info;
        }

    }

    /**
     * Holds the views of one goods row. These include the quantity editor and the group total
     * fields, which are filled in only when the row is the last child of its group.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {

        private PurchaseOrderParentInfo info;
        public View rootView;
        protected LinearLayout itemLayout;
        public SimpleDraweeView directImage;
        public TextView nameText;
        public SpecInfoView specView;
        public TextView priceText;
        public TextView priceUnitText;
        public TextView childCountText;
        public SimpleDraweeView iconImage;
        public SimpleDraweeView videoIconImage;
        public FrameLayout iconLayout;
        public View bottomDivider;

        public EditText childEditText;
        public TextView childText;
        public TextView purchaseCountText;
        public TextView purchaseAmountText;

        public ChildViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            directImage = (SimpleDraweeView) itemView.findViewById(R.id.direct_iv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            specView = (SpecInfoView) itemView.findViewById(R.id.spec_info_view);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            priceUnitText = (TextView) itemView.findViewById(R.id.price_unit_tv);
            childCountText = (TextView) itemView.findViewById(R.id.child_count_tv);
            iconImage = (SimpleDraweeView) itemView.findViewById(R.id.icon_iv);
            videoIconImage = (SimpleDraweeView) itemView.findViewById(R.id.video_icon_iv);
            iconLayout = (FrameLayout) itemView.findViewById(R.id.icon_layout);
            bottomDivider = itemView.findViewById(R.id.child_bottom);

            childEditText = (EditText) itemView.findViewById(R.id.child_et);
            childText = (TextView) itemView.findViewById(R.id.child_tv);
            purchaseCountText = (TextView) itemView.findViewById(R.id.purchase_count_tv);
            purchaseAmountText = (TextView) itemView.findViewById(R.id.purchase_amount_tv);
        }

        public void setInfo(PurchaseOrderParentInfo info) {
            this.info = info;
        }

        private class ChildItemClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                v.getId();
            }
        }

    }

    /**
     * Passes a check change to checkListener along with the whole item list, the row and group
     * positions given at construction, and the new checked state. Nothing happens while
     * checkListener is null.
     */
    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        int position;
        int groupPosition;

        public CheckedChangeListener(int position, int groupPosition) {
            this.position = position;
            this.groupPosition = groupPosition;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (checkListener != null) {
                checkListener.onParentInfoPage(items, position, isChecked, groupPosition);
            }
        }
    }

}
