/*
 * Shows browsing-history entries as rows of title, price and thumbnail, each read from the SPInfo
 * held inside a History item. Rows are recycled through a holder stored in the view's tag, so the
 * three child views are looked up only when a row is first inflated.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.History;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private Context context;
    private List<History> histories;
    private LayoutInflater inflater;

    public HistoryAdapter(Context context, List<History> histories) {
        this.context = context;
        this.histories = histories;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list produces no rows, which keeps getView from indexing into it.
        if (histories != null)
            return histories.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the History element itself, not its SPInfo.
        return histories.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HistoryViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_history, viewGroup, false);
            viewHolder = new HistoryViewHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.name_tv);
            viewHolder.priceView = (TextView) view.findViewById(R.id.price_tv);
            viewHolder.iconView = (SimpleDraweeView) view.findViewById(R.id.icon_iv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) view.getTag();
        }

        // Each History must carry a non-null info, because its fields are read without a check.
        SPInfo info = histories.get(i).info;
        viewHolder.nameView.setText(info.title);
        // The current price is passed as the format argument of the rmb_num string resource.
        viewHolder.priceView.setText(context.getString(R.string.rmb_num, info.getCurPrice()));
        // The thumbnail is set on every bind, so a recycled row always shows the image of its
        // current entry.
        FrescoUtil.setImageUrl(viewHolder.iconView, info.thumb);
        return view;
    }

    class HistoryViewHolder {
        TextView nameView, priceView;
        SimpleDraweeView iconView;
    }
}
