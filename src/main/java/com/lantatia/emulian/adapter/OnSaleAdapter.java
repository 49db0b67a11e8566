/*
 * Shows OnSaleInfo catnames in a horizontal RecyclerView and highlights the row at
 * selectedPosition. The highlighted row's TextView is marked selected and tinted main_color; all
 * other rows get title_color. selectedPosition starts at 0, so the first row is highlighted before
 * any tap. OnSaleClickListener, attached once per created holder, changes selectedPosition,
 * redraws the list and reports the tap through listener. For that reason both fields are
 * package-visible.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.OnSaleInfo;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;

import java.util.List;

/**
 * 在售品种的横向列表，选中的一项高亮。开始时选中第一项，与 DemandOrderActivity 的默认选择一致。
 */
public class OnSaleAdapter extends RecyclerView.Adapter<OnSaleAdapter.OnSaleViewHolder> {
    private Context context;
    private List<OnSaleInfo> items;
    OnItemClickListener listener;
    /**
     * Defaults to 0. With an empty list no row matches, so nothing is highlighted.
     */
    int selectedPosition;

    public OnSaleAdapter(Context context, List<OnSaleInfo> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public OnSaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OnSaleViewHolder holder = new OnSaleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_on_sale, parent, false));
        holder.itemView.setOnClickListener(new OnSaleClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(OnSaleViewHolder holder, int position) {
        // Both the selected state and the color are set on every bind, so a recycled row drops an
        // old highlight.
        boolean selected = position == selectedPosition;
        holder.nameView.setText(items.get(position).catname);
        holder.nameView.setSelected(selected);
        holder.nameView.setTextColor(ContextCompat.getColor(context, selected ? R.color.main_color : R.color.title_color));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    class OnSaleViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        OnSaleViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
        }
    }
}
