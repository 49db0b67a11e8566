/*
 * Shows a list of banks, each row with the bank's icon loaded through FrescoUtil from its URL and
 * the bank's name. Rows are CustomViewHolder instances built with the listener held at creation
 * time, and clicks go through that listener. A null list gives no rows.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.view.RecyclerView.CustomViewHolder;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BankTypeAdapter extends RecyclerView.Adapter<BankTypeAdapter.BankTypeViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<BankCard> types;
    private OnItemClickListener listener;

    public BankTypeAdapter(Context context, List<BankCard> types) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.types = types;
    }

    @Override
    public void onBindViewHolder(BankTypeViewHolder holder, int position) {
        // getItem reads the list without a null check. It is reached only for positions below
        // getItemCount, which is 0 when the list is null.
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    public BankCard getItem(int position) {
        return types.get(position);
    }

    @Override
    public BankTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bank_type, parent, false);
        // The current listener is copied into the holder, so a listener set later does not reach
        // holders that already exist.
        return new BankTypeViewHolder(view, listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class BankTypeViewHolder extends CustomViewHolder {
        SimpleDraweeView icon;
        TextView name;

        public BankTypeViewHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView, clickListener);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.icon_iv);
            name = (TextView) itemView.findViewById(R.id.name_tv);
        }

        public void bind(BankCard bankCard) {
            FrescoUtil.setImageUrl(icon, bankCard.bankIcon);
            name.setText(bankCard.bankName);
        }
    }
}
