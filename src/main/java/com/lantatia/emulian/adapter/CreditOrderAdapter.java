/*
 * List adapter that renders credit orders. getView inflates or recycles a row and caches its views
 * in a ViewHolder stored as the view's tag. It then fills the loan code, the formatted apply
 * amount, the due date and the status name into HTML-formatted string resources. A repayment
 * action is shown only for two status codes. Row taps open the detail screen through
 * CreditOrderClickListener, and repayment taps go through RepaymentClickListener. Both listeners
 * read the shared context field.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.xmcredit.CreOrderInfo;
import com.lantatia.emulian.model.CreditStatusUtils;
import com.lantatia.emulian.utils.MoneyUtils;

import java.util.List;

public class CreditOrderAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CreOrderInfo> orders;
    private String keyword;
    Context context;

    public CreditOrderAdapter(Context context, List<CreOrderInfo> orders) {
        this.context = context;
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of failing.
        return orders != null ? orders.size() : 0;
    }

    @Override
    public CreOrderInfo getItem(int position) {
        // This has no null guard; it is reached only for positions below getCount, which is zero
        // when orders is null.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row, so views are looked up once and cached in the tag.
        // A recycled row reuses its cached holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_credit_list, parent, false);
            holder = new ViewHolder();
            holder.repaymentLayout = convertView.findViewById(R.id.repayment_layout);
            holder.repaymentView = convertView.findViewById(R.id.repayment_tv);
            holder.titleView = convertView.findViewById(R.id.title_tv);
            holder.repayAmountView = convertView.findViewById(R.id.repay_amount_tv);
            holder.dateView = convertView.findViewById(R.id.date_tv);
            holder.stateView = convertView.findViewById(R.id.state_tv);
            holder.payCheckBox = convertView.findViewById(R.id.pay_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CreOrderInfo order = orders.get(position);
        holder.titleView.setText(order.loanCode);

        holder.repayAmountView.setText(Html.fromHtml(context.getString(R.string.credit_order_repay, MoneyUtils.format(order.applyAmount))));
        holder.dateView.setText(Html.fromHtml(context.getString(R.string.credit_order_due,
                TextUtils.isEmpty(order.repayDate) ? "-" : order.repayDate)));
        holder.stateView.setText(Html.fromHtml(context.getString(R.string.credit_order_status, CreditStatusUtils.getStatusName(order.status))));
        // The repayment row appears only when the status equals the ALREADY_LOAN or
        // ALREADY_OVERDUE code. Its click listener is bound to the current order.
        if (order.status.equals(CreditStatusUtils.ALREADY_LOAN.getCode())
                || order.status.equals(CreditStatusUtils.ALREADY_OVERDUE.getCode())) {
            holder.repaymentLayout.setVisibility(View.VISIBLE);
            holder.repaymentView.setOnClickListener(new RepaymentClickListener(this, order));
        } else {
            // Hiding the row explicitly matters because a recycled row may still be visible from
            // an earlier order that had one of those statuses.
            holder.repaymentLayout.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a recycled row always opens the order now shown
        // in it rather than the one it held before.
        convertView.setOnClickListener(new CreditOrderClickListener(this, order));
        return convertView;
    }

    public void setKeyword(String keyword) { this.keyword = keyword; }

    class ViewHolder {
        RelativeLayout repaymentLayout;
        TextView repaymentView;
        TextView titleView;
        CheckBox payCheckBox;
        TextView stateView;
        TextView dateView;
        TextView repayAmountView;
    }
}
