/*
 * Feeds a RecyclerView with one item_my_supply_purchase row for each PurchaseProfferInfo entry.
 * ViewHolder looks up each row's views once. Binding then gives every position the same call icon
 * on the edit button and a green "立即下单" label, without reading any field of the entry. As a
 * result, the list contents affect only the number of rows.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.PurchaseProfferInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 商品报价的adapter
 */
public class PurchaseProfferAdapter extends RecyclerView.Adapter<PurchaseProfferAdapter.ViewHolder> {

    private List<PurchaseProfferInfo> items;
    private LayoutInflater inflater;
    private Context context;

    public PurchaseProfferAdapter(Context context, List<PurchaseProfferInfo> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is not consulted.
        View convertView = inflater.inflate(R.layout.item_my_supply_purchase, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The icon, label and background are set on each bind, so a reused holder shows the same
        // look at whatever position it lands.
        holder.editButton.setImageResource(R.drawable.icon_customer_service_call);
        holder.offerCountText.setText("立即下单");
        holder.offerCountText.setBackgroundResource(R.drawable.btn_circle_bg_green);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Caches the nine views of the row layout. onBindViewHolder writes only to the edit icon and
     * the offer text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView editButton;
        SimpleDraweeView iconImage;
        TextView nameText;
        TextView introText;
        TextView priceText;
        TextView dealWayText;
        TextView amountText;
        View dividerView;
        TextView offerCountText;

        public ViewHolder(View itemView) {
            super(itemView);
            editButton = (ImageView) itemView.findViewById(R.id.edit_btn);
            iconImage = (SimpleDraweeView) itemView.findViewById(R.id.icon_iv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            introText = (TextView) itemView.findViewById(R.id.intro_tv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            dealWayText = (TextView) itemView.findViewById(R.id.deal_way_tv);
            amountText = (TextView) itemView.findViewById(R.id.amount_tv);
            dividerView = itemView.findViewById(R.id.divider_view);
            offerCountText = (TextView) itemView.findViewById(R.id.offer_count_tv);
        }
    }

}
