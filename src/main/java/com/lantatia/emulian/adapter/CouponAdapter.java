/*
 * Lists coupons with their formatted amount, name, validity dates and a label saying whether each
 * can be chosen for the current order. Availability depends on the order amount and currency set
 * by updateAmounts, which rebinds all rows. A usable coupon's row is enabled with a green 可选
 * label; any other is disabled with a hint-colored 不可选 label. Both the minimum-amount rule and the
 * amount rule in isAvailable must pass.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.CouponInfo;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.view.RecyclerView.CustomViewHolder;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<CouponInfo> coupons;
    private OnItemClickListener listener;
    /**
     * Both stay null until updateAmounts runs, and isAvailable passes them to MoneyUtils as they
     * are.
     */
    private String orderAmount, currency;

    public CouponAdapter(Context context, List<CouponInfo> coupons, OnItemClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.coupons = coupons;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final CouponViewHolder holder, int position) {
        CouponInfo couponInfo = coupons.get(position);

        holder.amountView.setText(MoneyUtils.format(couponInfo.amount));
        holder.couponNameView.setText(couponInfo.name);
        // The times are scaled by 1000 from seconds to the milliseconds DateUtils formats, so
        // 1500000000 becomes 1500000000000. The 1000L literal makes the product a long.
        long startTime = couponInfo.startTime * 1000L;
        long endTime = couponInfo.endTime * 1000L;
        holder.dateView.setText(context.getString(R.string.coupon_valid_date, DateUtils.format(startTime, "yyyy.MM.dd"), DateUtils.format(endTime, "yyyy.MM.dd")));

        if (isAvailable(couponInfo)) {
            holder.itemView.setEnabled(true);
            holder.couponIcon.setEnabled(true);
            holder.enableView.setText("可选");
            holder.enableView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_green_color));
        } else {
            holder.itemView.setEnabled(false);
            holder.couponIcon.setEnabled(false);
            holder.enableView.setText("不可选");
            holder.enableView.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
        }
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_coupon, parent, false);
        return new CouponViewHolder(view, listener);
    }

    /**
     * 检查优惠券可用性
     */
    private boolean isAvailable(CouponInfo couponInfo) {
        //检查是否达到优惠券可用的最小金额
        String minAmount = couponInfo.limitedAmount;
        // A limit of exactly "0" skips the minimum check. limitedAmount must not be null, since
        // equals is called on it. Any other value, including "0.00", is compared with the order
        // amount.
        if (!minAmount.equals("0") && MoneyUtils.compare(orderAmount, couponInfo.limitedAmount) < 0) {
            return false;
        }

        //检查订单金额是否不小于优惠券金额
        return MoneyUtils.compare(orderAmount, MoneyUtils.add(couponInfo.amount, currency)) > -1;
    }

    /**
     * 更新订单金额和币种
     */
    public void updateAmounts(String amount, String currency) {
        // notifyDataSetChanged makes onBindViewHolder, and with it isAvailable, run again for
        // every row with the new values.
        this.orderAmount = amount;
        this.currency = currency;
        notifyDataSetChanged();
    }

    class CouponViewHolder extends CustomViewHolder {

        SimpleDraweeView couponIcon;
        TextView amountView, couponNameView, dateView, enableView;

        public CouponViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            couponIcon = (SimpleDraweeView) itemView.findViewById(R.id.coupon_iv);
            amountView = (TextView) itemView.findViewById(R.id.amount_tv);
            couponNameView = (TextView) itemView.findViewById(R.id.coupon_tv);
            dateView = (TextView) itemView.findViewById(R.id.date_tv);
            enableView = (TextView) itemView.findViewById(R.id.enable_tv);
        }
    }
}
