/*
 * List adapter for refund reasons with two modes. Built with only a context, it shows the reason
 * text alone. Built with a non-empty selectionTag, it also shows a select icon and highlights the
 * row at selectedPosition. Callers set the data with setReasons and the choice with
 * setSelectedPosition, then refresh the list themselves.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.ApplyRefundReasonInfo;

import java.util.List;

public class ApplyRefundReasonAdapter extends BaseAdapter {
    Context context;
    List<ApplyRefundReasonInfo.DataBean> reasons;
    /**
     * Defaults to 0, so in selection mode the first row shows as selected until
     * setSelectedPosition is called.
     */
    int selectedPosition;
    /**
     * Only tested for emptiness; a null or empty tag means plain mode, any other text means
     * selection mode.
     */
    String selectionTag;

    /**
     * Leaves selectionTag null, which puts the adapter in plain mode.
     */
    public ApplyRefundReasonAdapter(Context context) {
        this.context = context;
    }

    public ApplyRefundReasonAdapter(Context context, String selectionTag) {
        this.context = context;
        this.selectionTag = selectionTag;
    }

    public void setReasons(List<ApplyRefundReasonInfo.DataBean> reasons) {
        this.reasons = reasons;
    }

    /**
     * Does not redraw anything; rows pick up the new position the next time they are bound.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return reasons == null ? 0 : reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RefundReasonHolder holder;

        if (convertView == null) {
            holder = new RefundReasonHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_refund_reason, null);
            holder.reasonText = (TextView) convertView.findViewById(R.id.refund_reason_tv);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_reason);
            convertView.setTag(holder);
        } else {
            holder = (RefundReasonHolder) convertView.getTag();
        }

        ApplyRefundReasonInfo.DataBean reason = reasons.get(position);
        holder.reasonText.setText(reason.getReasonContent());
        // The icon is hidden first and shown again only in selection mode, so a recycled row never
        // keeps an icon when selectionTag is empty.
        holder.selectIcon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(selectionTag)) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            // Example: with selectedPosition 2, row 2 gets icon_selected and text_blue, and every
            // other row gets icon_unselected and gray. Both icon and colour are set on every bind
            // because rows are reused.
            if (selectedPosition == position) {
                holder.selectIcon.setImageResource(R.drawable.icon_selected);
                holder.reasonText.setTextColor(context.getResources().getColor(R.color.text_blue));
            } else {
                holder.selectIcon.setImageResource(R.drawable.icon_unselected);
                holder.reasonText.setTextColor(context.getResources().getColor(R.color.gray));
            }
        }

        return convertView;
    }


    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups.
     */
    class RefundReasonHolder {
        TextView reasonText;
        ImageView selectIcon;
        LinearLayout container;
    }
}
