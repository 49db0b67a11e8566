/*
 * Fills a list of single-choice rows from a generic item list. BOMerchantTypeInfo items show their
 * name, String items show their own text, and other types get no label. A merchant type marked
 * selected is drawn in main_green_light only when canSelect is true. Each row gets a
 * TypeSelectClickListener built with the adapter, the item and the row's text view.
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
import com.lantatia.emulian.bean.BOMerchantTypeInfo;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

public class SingleChoiceAdapter<T> extends BaseAdapter {
    Context context;
    List<T> items;
    TextView selectedTextView = null;
    boolean canSelect;
    OnSelectedListener<T> listener;

    public SingleChoiceAdapter(Context context, List<T> items, boolean canSelect) {
        this.context = context;
        this.items = items;
        this.canSelect = canSelect;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call, and the recycled view passed in is not reused.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_bo_single, viewGroup, false);

        LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.bo_single_item_layout);
        TextView textView = (TextView) itemView.findViewById(R.id.bo_single_item_name_tv);
        T obj = items.get(pos);

        if (obj instanceof BOMerchantTypeInfo) {
            BOMerchantTypeInfo boMerchantTypeInfo = (BOMerchantTypeInfo) obj;
            textView.setText(boMerchantTypeInfo.name);

            if (!canSelect || !boMerchantTypeInfo.selected) {
                // For rows not drawn as selected, this resets the color of the stored
                // selectedTextView to title_color, not the color of the row being built.
                if (selectedTextView != null) {
                    selectedTextView.setTextColor(context.getResources().getColor(R.color.title_color));
                }
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.main_green_light));
            }
        } else if (obj instanceof String) {
            textView.setText((String) obj);
        }

        layout.setOnClickListener(new TypeSelectClickListener(this, obj, textView));

        return itemView;
    }

    public void replaceItems(List<T> targetItems) {
        // Works in place on the list passed to the constructor, so that list must be mutable.
        // targetItems must be a different list, since clearing first would empty it too.
        items.clear();
        items.addAll(targetItems);
        notifyDataSetChanged();
    }

    public void setOnSelectedListener(OnSelectedListener<T> listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener<T> {
        void onSelected(T item);
    }
}
