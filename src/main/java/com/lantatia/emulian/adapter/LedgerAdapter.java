/*
 * Shows LedgerInfo entries in a list, one item_transaction row each, with amount, reason and time
 * text. getView inflates a row only when no reused view is given and caches the three TextViews in
 * a ViewHolder tag. It then sets the texts from getItem on every call.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.LedgerInfo;
import com.lantatia.emulian.bean.Order;

import java.util.List;

/**
 * 流水列表的适配器
 */
public class LedgerAdapter extends BaseAdapter {
    private Context context;
    private List<LedgerInfo> ledgers;
    private LayoutInflater inflater;
    private OrderOperateListener listener;

    public LedgerAdapter(Context context, List<LedgerInfo> ledgers){
        this.context = context;
        this.ledgers = ledgers;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OrderOperateListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows; getItem makes no such check.
        return ledgers != null ? ledgers.size() : 0;
    }

    @Override
    public LedgerInfo getItem(int position) {
        return ledgers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row stores its holder as the tag, and a reused row reads it back and skips
        // findViewById.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_transaction, parent, false);
            holder = new ViewHolder();
            holder.amountTv = (TextView) convertView.findViewById(R.id.transaction_money);
            holder.reasonTv = (TextView) convertView.findViewById(R.id.transaction_name);
            holder.timeTv = (TextView) convertView.findViewById(R.id.update_time);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        LedgerInfo item = getItem(position);
        holder.amountTv.setText(item.amount);
        holder.reasonTv.setText(item.reason);
        holder.timeTv.setText(item.addtime);

        return convertView;
    }


    class ViewHolder{

        TextView amountTv;
        TextView reasonTv;
        TextView timeTv;
    }

    /**
     * Callback type with a primary and a secondary action on an Order; setListener stores one in
     * the listener field.
     */
    public interface OrderOperateListener {
        void onPrimaryAction(Order order);

        void onSecondaryAction(Order order);
    }
}
