/*
 * Lists payment types with a check box for the one at selectedIndex. Types with wPayType 0 also
 * show an earnest amount and a select link. setDeposits supplies the deposit choices and
 * preselects the first amount, and showEarnestDialog opens a bottom sheet over those choices.
 * DepositItemClickListener then writes the picked amount back into earnestAmount and passes it to
 * the callback. The package-private fields are shared with these listeners.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.DepositInfo;
import com.lantatia.emulian.bean.WPayTypeInfo;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.List;

/**
 * @title 支付类型适配器
 */
public class DepositPayTypeAdapter extends BaseAdapter {
    Context context;
    DepositSelectListener callback;
    /**
     * Defaults to 0, so the first pay type starts checked; getSelectedPayType treats only a
     * negative value as no selection.
     */
    int selectedIndex;
    List<DepositInfo> deposits;
    /**
     * Raw amount string of the chosen deposit, formatted with MoneyUtils only when shown; an empty
     * or null value leaves the earnest text as it was.
     */
    String earnestAmount;
    private List<WPayTypeInfo> payTypes;
    private LayoutInflater inflater;

    public DepositPayTypeAdapter(Context context, List<WPayTypeInfo> payTypes) {
        this.context = context;
        this.payTypes = payTypes;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return payTypes == null ? 0 : payTypes.size();
    }

    @Override
    public WPayTypeInfo getItem(int i) {
        return payTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayTypeViewHolder holder;

        if (convertView == null) {
            holder = new PayTypeViewHolder();
            convertView = inflater.inflate(R.layout.item_pay_type, parent, false);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.earnestTv = (TextView) convertView.findViewById(R.id.earnest_tv);
            holder.selectTv = (TextView) convertView.findViewById(R.id.select_tv);
            convertView.setTag(holder);
        } else {
            holder = (PayTypeViewHolder) convertView.getTag();
        }

        WPayTypeInfo payType = payTypes.get(position);

        holder.nameTv.setText(payType.displayName);
        // Only the row whose position equals selectedIndex is checked; every other row is
        // unchecked, which also clears a recycled box.
        holder.checkBox.setChecked(position == selectedIndex);

        // 设置定金
        if (!TextUtils.isEmpty(earnestAmount)) {
            holder.earnestTv.setText(String.format(context.getString(R.string.order_earnest_), MoneyUtils.format(earnestAmount)));
        }

        // Visibility is set in both branches, so a recycled row that came from a wPayType 0 entry
        // never keeps its earnest and select views.
        if (payType.wPayType == 0) {
            // wPayType为0时才显示定金
            holder.earnestTv.setVisibility(View.VISIBLE);
            holder.selectTv.setVisibility(View.VISIBLE);
        } else {
            holder.earnestTv.setVisibility(View.GONE);
            holder.selectTv.setVisibility(View.GONE);
        }
        // New listeners are made on each bind so that they capture this row's holder and current
        // position.
        holder.selectTv.setOnClickListener(new NestedItemClickListener(this, holder));
        convertView.setOnClickListener(new PayTypeItemListener(this, position));

        return convertView;
    }

    public WPayTypeInfo getSelectedPayType() {
        return selectedIndex < 0 ? null : payTypes.get(selectedIndex);
    }

    public void setDeposits(List<DepositInfo> deposits) {
        this.deposits = deposits;
        // Preselects the first deposit; the list must hold at least one entry, because get(0)
        // fails on an empty list.
        this.earnestAmount = this.deposits.get(0).depositeAmount;
        notifyDataSetChanged();
    }

    public void setCallback(DepositSelectListener callback) {
        this.callback = callback;
    }

    void showEarnestDialog(TextView textView) {
        if (deposits == null || deposits.size() < 1) {
            // 暂无可选择的定金金额
            Toast.makeText(context, "暂无可选定金金额", Toast.LENGTH_SHORT).show();
            return;
        }

        BottomSheetView<DepositInfo> dialog = new BottomSheetView<>(context);
        dialog.show();
        dialog.setTitle("请选择定金");
        dialog.loading();
        dialog.setData(deposits);
        // The click listener gets the TextView to update directly, so the picked amount shows
        // without a data set change.
        dialog.setOnItemClickListener(new DepositItemClickListener(this, textView, dialog));
    }

    class PayTypeViewHolder {
        private CheckBox checkBox;
        private TextView nameTv;
        TextView earnestTv;
        private TextView selectTv;
    }

    public interface DepositSelectListener {
        void onEarnestSelected(String amount);

        void onCleared();
    }
}
