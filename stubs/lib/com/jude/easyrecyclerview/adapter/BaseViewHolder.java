// Stand-in for EasyRecyclerView's BaseViewHolder (not on any registry): a holder that is given its item.
package com.jude.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Shows the item bound at this position. */
    public void setData(M data) {
    }
}
