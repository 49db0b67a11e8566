/*
 * Shows sort options as rows, colouring the selected one with main_color. Selection lives in each
 * SortOrderInfo's isSelect flag. A row click goes through SortOrderClickListener, which calls
 * selectOrder and then notifies the OnOrderSelectListener.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.SortOrderInfo;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

public class SortOrderAdapter extends BaseAdapter {

    private SortOrderInfo selectedOrder;
    /**
     * This is package-private so SortOrderClickListener can read it before selecting.
     */
    OnOrderSelectListener listener;

    private Context context;
    private List<SortOrderInfo> orders;

    public SortOrderAdapter(Context context, List<SortOrderInfo> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // An empty or null list gives zero rows, so getView never indexes into it.
        return ListUtils.isEmpty(orders) ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored. Because of this, an
        // unselected row never inherits a previous row's highlight, even though the colour is set
        // only for the selected case.
        View view = LayoutInflater.from(context).inflate(R.layout.item_market_order_item, parent, false);
        TextView orderButton = (TextView) view.findViewById(R.id.order_btn);
        SortOrderInfo sortOrderInfo = orders.get(position);
        orderButton.setText(sortOrderInfo.orderTypeDisplay);
        if (sortOrderInfo.isSelect)
            orderButton.setTextColor(context.getResources().getColor(R.color.main_color));
        view.setOnClickListener(new SortOrderClickListener(this, sortOrderInfo));

        return view;
    }

    /**
     * Clears every flag and then sets the chosen option's, leaving one option selected when the
     * option belongs to the list. It does not call notifyDataSetChanged, so colours change only
     * when the list is redrawn.
     */
    void selectOrder(SortOrderInfo order) {

        // With a null list, nothing is cleared or marked.
        if (orders == null) return;

        for (SortOrderInfo orderInfo : orders) {

            orderInfo.isSelect = false;
        }

        order.isSelect = true;
    }

    public void setOnOrderSelectListener(OnOrderSelectListener listener) {
        this.listener = listener;
    }

    public interface OnOrderSelectListener {

        void onOrderSelectChanged(SortOrderInfo orderInfo);
    }
}
