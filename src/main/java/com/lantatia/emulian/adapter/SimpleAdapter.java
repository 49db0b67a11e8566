/*
 * Shows a RecyclerView list of single-line texts from items of any type. onCreateViewHolder
 * inflates item_simple_list into an ItemViewHolder, and onBindViewHolder picks the text by testing
 * the item's runtime class against known bean types, falling back to toString(). Item clicks go
 * through the OnItemClickListener handed to each holder when it is created, so
 * setOnItemClickListener should be called before holders are made for it to reach them.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BOLocationInfo;
import com.lantatia.emulian.bean.BOMerchantTypeInfo;
import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.bean.DepositInfo;
import com.lantatia.emulian.bean.PlaceInfo;
import com.lantatia.emulian.bean.PortInfo;
import com.lantatia.emulian.bean.ServiceStationInfo;
import com.lantatia.emulian.bean.SpecInfo;
import com.lantatia.emulian.bean.WPayTypeInfo;
import com.lantatia.emulian.bean.WoodInfo;
import com.lantatia.emulian.bean.logistic.LogisticStationInfo;
import com.lantatia.emulian.bean.xmcredit.XMAreaInfo;
import com.lantatia.emulian.view.RecyclerView.CustomViewHolder;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;

import java.util.List;

/**
 * 文字的RecyclerView的Adapter
 */
public class SimpleAdapter<T> extends RecyclerView.Adapter<SimpleAdapter<T>.ItemViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<T> items;
    private OnItemClickListener listener;

    public SimpleAdapter(Context context, List<T> item) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = item;
    }

    @Override
    public SimpleAdapter<T>.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cv = inflater.inflate(R.layout.item_simple_list, parent, false);
        // Holders keep the listener current at this moment; a later setOnItemClickListener does
        // not reach holders already created.
        return new ItemViewHolder(cv, listener);
    }

    @Override
    public void onBindViewHolder(SimpleAdapter<T>.ItemViewHolder holder, int position) {
        // No null check: a null element fails every instanceof test and reaches obj.toString() in
        // the last branch, which throws.
        T obj = items.get(position);
        // Checks run in order and the first match wins, so a class matching two of these types
        // gets the earlier branch's field.
        if (obj instanceof Category) {
            holder.titleView.setText(((Category) obj).catname);
        } else if (obj instanceof PortInfo) {
            holder.titleView.setText(((PortInfo) obj).areaname);
        } else if (obj instanceof WoodInfo) {
            holder.titleView.setText(((WoodInfo) obj).mcatname);
        } else if (obj instanceof PlaceInfo) {
            holder.titleView.setText(((PlaceInfo) obj).proAreaName);
        } else if (obj instanceof ServiceStationInfo) {
            holder.titleView.setText(((ServiceStationInfo) obj).sStationName);
        } else if (obj instanceof BankCard) {
            holder.titleView.setText(((BankCard) obj).bankName);
        } else if (obj instanceof DepositInfo) {
            holder.titleView.setText(((DepositInfo) obj).depositeDisplay);
        } else if (obj instanceof XMAreaInfo) {
            holder.titleView.setText(((XMAreaInfo) obj).areaName);
        } else if (obj instanceof WPayTypeInfo) {
            holder.titleView.setText(((WPayTypeInfo) obj).displayName);
        } else if (obj instanceof SpecInfo) {
            // SpecInfo shows its specLength followed by the 米 unit, using Java's string conversion
            // of that field.
            holder.titleView.setText(((SpecInfo) obj).specLength + "米");
        } else if (obj instanceof LogisticStationInfo) {
            // Station name and code are joined by two spaces, e.g. name "A" and code "B" give "A
            // B".
            holder.titleView.setText(((LogisticStationInfo) obj).stationName + "  " + ((LogisticStationInfo) obj).stationCode);
        } else if (obj instanceof BOLocationInfo) {
            holder.titleView.setText(((BOLocationInfo) obj).name);
        } else if (obj instanceof BOMerchantTypeInfo) {
            holder.titleView.setText(((BOMerchantTypeInfo) obj).name);
        } else {
            // Any other type, String included, shows its toString() value.
            holder.titleView.setText(obj.toString());
        }
    }

    @Override
    public int getItemCount() {
        // A null list means zero items.
        return items == null ? 0 : items.size();
    }

    /**
     * Inner class tied to its adapter instance; titleView is looked up once when the holder is
     * built.
     */
    class ItemViewHolder extends CustomViewHolder {
        TextView titleView;

        public ItemViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            titleView = (TextView) itemView.findViewById(R.id.list_item_text_view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
