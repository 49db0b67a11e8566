/*
 * Binds PurchaseInfo rows into a ListView, keeping each row's view holder in the row view's tag.
 * The status passed to the constructor fixes, for the adapter's life, which mode the rows use.
 * With "A" each row shows a countdown and a close action; otherwise the countdown is hidden and
 * the action deletes. confirmOption and confirmReplace send requests through PurchaseApi.
 * confirmOption shows the returned message and posts PurchaseSucEvent on the default EventBus when
 * the status is 200.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baas.tbk884.R;
import com.android.volley.VolleyError;
import com.lantatia.emulian.api.PurchaseApi;
import com.lantatia.emulian.api.ResponseCallback;
import com.lantatia.emulian.bean.CommonRep;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.event.PurchaseSucEvent;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 我的采购列表。进行中的采购（"A"）显示申请代采的剩余时间（发布后 8 小时内），可以关闭；其他的可以删除。
 * 列表每秒重画一次（见 MyPurchaseFragment），倒计时随之走动。
 */
public class MyPurchaseAdapter extends BaseAdapter {
    /**
     * The status code sent when an open purchase is closed. MyPurchaseActionClickListener reads
     * it, so it is package-visible.
     */
    static final int STATUS_CLOSED = 4;
    /** 发布后可申请代采的秒数 */
    private static final int AGENCY_SECONDS = 28800;

    Context context;
    private List<PurchaseInfo> items;
    /**
     * Only compared to "A"; any other value, including null, gives the delete mode.
     */
    private String status;

    public MyPurchaseAdapter(Context context, List<PurchaseInfo> items, String status) {
        this.context = context;
        this.items = items;
        this.status = status;
    }

    /**
     * equals is called on the literal, so a null status returns false instead of throwing.
     */
    final boolean isOpenList() {
        return "A".equals(status);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public PurchaseInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and tagged. A reused row gives back its holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_purchase, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PurchaseInfo info = items.get(position);
        FrescoUtil.setImageUrl(holder.iconView, info.thumb);
        holder.nameView.setText(info.wprchaseName);
        holder.priceView.setText(info.purposePrice);
        holder.infoView.setText(infoText(info));
        holder.timeView.setText(DateUtils.format(info.addTime, "yyyy-MM-dd HH:mm"));
        if (isOpenList()) {
            // addTime is in milliseconds; a future addTime counts as just published.
            long elapsed = Math.max(0, System.currentTimeMillis() - info.addTime) / 1000;
            // Example: a purchase added 2 hours ago has elapsed 7200, so left is 21600 and the
            // countdown hint is shown. At exactly 8 hours left is 0, which is not above 0, so the
            // "in progress" text replaces the countdown.
            long left = AGENCY_SECONDS - elapsed;
            // Visibility is set in both branches because a recycled row may come from the other
            // mode.
            holder.countDownView.setVisibility(View.VISIBLE);
            holder.countDownView.setText(left > 0 ? context.getString(R.string.purchase_agency_count_down_hint, DateUtils.formatSeconds(left))
                    : context.getString(R.string.purchase_agency_doing));
            holder.actionView.setText(R.string.my_purchase_close);
        } else {
            holder.countDownView.setVisibility(View.GONE);
            holder.actionView.setText(R.string.my_purchase_delete);
        }
        // A new listener is set on each bind, because a reused row now shows a different purchase
        // and position.
        holder.actionView.setOnClickListener(new MyPurchaseActionClickListener(this, info, position));
        return convertView;
    }

    /**
     * The list's purchase details as "名称：值" pairs, one per line.
     */
    private static String infoText(PurchaseInfo info) {
        StringBuilder text = new StringBuilder();
        if (info.wPurchaseInfoListKey != null && info.wPurchaseInfoListValue != null) {
            // Stops at the shorter list. For example, 3 keys and 2 values give 2 lines. If either
            // list is null, the text is empty.
            for (int i = 0; i < info.wPurchaseInfoListKey.size() && i < info.wPurchaseInfoListValue.size(); i++) {
                // A newline goes only between pairs, so there is none at the end.
                if (i > 0) text.append('\n');
                text.append(info.wPurchaseInfoListKey.get(i)).append('：').append(info.wPurchaseInfoListValue.get(i));
            }
        }
        return text.toString();
    }

    /**
     * Sets the purchase's status (e.g. closes it). The status request is answered as the purchase
     * match screens read it: status 200 and a message.
     */
    final void confirmOption(int position, int wpurchaseId, int status) {
        PurchaseApi.updatePurchaseStatus(context, status, wpurchaseId, new ResponseCallback<CommonRep>() {
            @Override
            public void onDataResponse(CommonRep data) {
                // The server's message is shown whatever the status. Only status 200 posts the
                // event.
                Toast.makeText(context, data.data, Toast.LENGTH_SHORT).show();
                if (data.status == 200) {
                    EventBus.getDefault().post(new PurchaseSucEvent());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes the user's purchase.
     */
    final void confirmReplace(int position, int userId, int wpurchaseId) {
        // The reply is handled by OrderSubmitCallback, which is given this adapter.
        PurchaseApi.cancelPurchase(context, userId, wpurchaseId, new OrderSubmitCallback(this));
    }

    static class ViewHolder {
        SimpleDraweeView iconView;
        TextView nameView;
        TextView priceView;
        TextView infoView;
        TextView timeView;
        TextView countDownView;
        TextView actionView;

        ViewHolder(View v) {
            iconView = (SimpleDraweeView) v.findViewById(R.id.icon_iv);
            nameView = (TextView) v.findViewById(R.id.name_tv);
            priceView = (TextView) v.findViewById(R.id.price_tv);
            infoView = (TextView) v.findViewById(R.id.info_tv);
            timeView = (TextView) v.findViewById(R.id.time_tv);
            countDownView = (TextView) v.findViewById(R.id.count_down_tv);
            actionView = (TextView) v.findViewById(R.id.action_tv);
        }
    }
}
