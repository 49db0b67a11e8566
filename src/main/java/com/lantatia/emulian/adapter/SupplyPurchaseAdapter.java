/*
 * Lists supply and purchase entries in one of two modes fixed at construction. getView inflates
 * item_my_supply_purchase only when no recycled row is given, wraps it in a SupplyViewHolder kept
 * in the view's tag, and binds image, title and introduction. MODE_SELF shows the entry's own
 * price text and hides the divider and offer count, while any other mode shows the pay-all label
 * and attaches an OfferCountClickListener to the offer count view.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.model.PayType;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 我的供需列表适配器
 */
public class SupplyPurchaseAdapter extends BaseAdapter {
    /**
     * Mode values for the constructor; only MODE_SELF is tested, so MODE_OTHER and any other int
     * take the same branch.
     */
    public static final int MODE_SELF = 1;
    public static final int MODE_OTHER = 2;

    /**
     * Package-visible; getView itself uses only the inflater.
     */
    Context context;
    private List<SPInfo> items;
    private LayoutInflater inflater;
    private int mode;

    public SupplyPurchaseAdapter(Context context, List<SPInfo> list, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = list;
        this.mode = mode;
    }

    public SPInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null list means zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SupplyViewHolder holder;
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_my_supply_purchase, parent, false);
            holder = new SupplyViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SupplyViewHolder) convertView.getTag();
            view = convertView;
        }
        // Read straight from items, as getItem does, so position must be below getCount().
        final SPInfo supply = items.get(position);
        FrescoUtil.setImageUrl(holder.icon, supply.thumb);
        holder.titleView.setText(supply.title);
        holder.introView.setText(supply.introduce);
        if (mode == MODE_SELF) {   // 我发布的
            holder.priceView.setText(supply.getPriceStr());
            holder.dividerView.setVisibility(View.GONE);
            holder.offerCountView.setVisibility(View.GONE);
        } else { // 我还过价的
            holder.priceView.setText(PayType.PAY_ALL.getLabel());
            // A new listener bound to the current entry on each bind, so a recycled row acts on
            // the entry it now shows.
            holder.offerCountView.setOnClickListener(new OfferCountClickListener(this, supply));
        }

        return view;
    }

    /**
     * Looks up all child views once when a row is inflated; getView reads only some of them.
     */
    public class SupplyViewHolder {
        SimpleDraweeView icon;
        TextView titleView;
        TextView introView;
        TextView priceView;
        TextView dealWayView;
        TextView amountView;
        View dividerView;
        TextView offerCountView;
        View itemView;

        public SupplyViewHolder(View itemView) {
            this.itemView = itemView.findViewById(R.id.edit_text);
            this.icon = (SimpleDraweeView) itemView.findViewById(R.id.icon_iv);
            this.titleView = (TextView) itemView.findViewById(R.id.name_tv);
            this.introView = (TextView) itemView.findViewById(R.id.intro_tv);
            this.priceView = (TextView) itemView.findViewById(R.id.price_tv);
            this.dealWayView = (TextView) itemView.findViewById(R.id.deal_way_tv);
            this.amountView = (TextView) itemView.findViewById(R.id.amount_tv);
            this.dividerView = itemView.findViewById(R.id.divider_view);
            this.offerCountView = (TextView) itemView.findViewById(R.id.offer_count_tv);
        }
    }
}
