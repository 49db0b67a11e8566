/*
 * Displays order details as key-value rows from two parallel lists, pairing keys[i] with
 * values[i]. The type string chosen at construction picks the row layout: SELLER_TYPE and
 * unrecognised values use the seller layout, and OTHER_TYPE uses the other one. The row count
 * follows keys, so values must have at least as many entries.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * keys and values are parallel lists that are read by the same index.
     */
    private List<String> keys, values;
    private String type;
    private LayoutInflater inflater;
    /**
     * These two constants are the recognised values of the type constructor argument.
     */
    public static final String SELLER_TYPE = "seller_type";
    public static final String OTHER_TYPE = "other_type";

    public OrderDetailAdapter(Context context, List<String> keys, List<String> values, String type) {
        this.context = context;
        this.keys = keys;
        this.values = values;
        this.type = type;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (keys != null)
            return keys.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        return keys.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OrderDetailViewHolder viewHolder;
        if (view == null) {
            // type must be non-null, since a switch on a null String throws NullPointerException.
            // The layout is chosen only when a row is inflated, and because type is fixed for the
            // adapter, recycled rows always match.
            switch (type) {
                case SELLER_TYPE:
                    view = inflater.inflate(R.layout.item_new_order_seller, viewGroup, false);
                    break;
                case OTHER_TYPE:
                    view = inflater.inflate(R.layout.item_new_order_other, viewGroup, false);
                    break;
                default:
                    view = inflater.inflate(R.layout.item_new_order_seller, viewGroup, false);
                    break;
            }
            viewHolder = new OrderDetailViewHolder();
            viewHolder.keyView = (TextView) view.findViewById(R.id.key_tv);
            viewHolder.valueView = (TextView) view.findViewById(R.id.value_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (OrderDetailViewHolder) view.getTag();
        }

        // A full-width colon is appended to each key before it is shown.
        viewHolder.keyView.setText(keys.get(i) + "：");
        viewHolder.valueView.setText(values.get(i));
        return view;
    }

    class OrderDetailViewHolder {
        TextView keyView, valueView;
    }
}
