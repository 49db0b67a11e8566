/*
 * Lists supply or purchase entries in a single row layout. tradeType is fixed when the adapter is
 * made, and it decides the price, button text and score each row shows, as well as the code sent
 * with follow requests. Each bind attaches new listeners that hold the bound SPInfo. handleAction
 * sends the follow or unfollow request, or opens login first. onInfoClick reports the item's index
 * to the OnItemClickListener. When a follow request succeeds, SPRecyclerFocusCallback sets
 * is_focus on the same SPInfo object and redraws the whole list.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.api.ProductApi;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.model.TradeType;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.DecimalUtils;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.flowlayout.TagFlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 供应/采购列表（RecyclerView），行的内容与 SupplyPurchaseAdapter2 相同，没有分享按钮
 */
public class SPRecyclerAdapter extends RecyclerView.Adapter<SPRecyclerAdapter.SPViewHolder> {
    Context context;
    /**
     * Created once from the constructor's context and reused by every onCreateViewHolder.
     */
    LayoutInflater inflater;
    /**
     * SUPPLY picks the supply branches; any other value, including null, is handled as purchase.
     */
    TradeType tradeType;
    /**
     * The caller's list, used as given; a null list shows zero rows.
     */
    private List<SPInfo> items;
    private OnItemClickListener listener;

    public SPRecyclerAdapter(Context context, List<SPInfo> items, TradeType tradeType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.tradeType = tradeType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SPViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SPViewHolder(inflater.inflate(R.layout.item_supply_purchase, parent, false));
    }

    @Override
    public void onBindViewHolder(SPViewHolder vh, int position) {
        SPInfo info = items.get(position);
        FrescoUtil.setImageUrl(vh.iconView, info.thumb);
        vh.nameView.setText(info.title);
        vh.introView.setText(info.introduce);
        vh.companyView.setText(info.company);
        // addtime is in seconds.
        vh.timeView.setText(DateUtils.format(info.addtime * 1000L, "yyyy-MM-dd"));
        // Re-chosen on every bind from isFocus, so the icon changes after a follow callback calls
        // notifyDataSetChanged.
        Drawable focusIcon = ContextCompat.getDrawable(context, info.isFocus() ? R.drawable.icon_focus_true_list : R.drawable.icon_focus_false_list);
        // setCompoundDrawables draws using the drawable's bounds, so without this the icon would
        // have zero size.
        focusIcon.setBounds(0, 0, focusIcon.getMinimumWidth(), focusIcon.getMinimumHeight());
        vh.focusView.setCompoundDrawables(focusIcon, null, null, null);
        // Hidden in every row, since this list has no share action.
        vh.shareView.setVisibility(View.GONE);
        // Each bind builds a new tag adapter from the item's keyword list.
        vh.flowLayout.setAdapter(new KeywordTagAdapter3(this, info.getKeywordList()));

        // Supply rows show the price and the seller's score, purchase rows the amount and the
        // buyer's score.
        if (tradeType == TradeType.SUPPLY) {
            vh.priceView.setText(info.getPriceStr());
            vh.orderView.setText(R.string.inquiry_order);
            vh.commentScoreView.setText(context.getString(R.string.comment_score, DecimalUtils.formatOneDecimal(info.sell_score)));
        } else {
            // Purchase rows show the raw amount string, while supply rows use the formatted
            // getPriceStr.
            vh.priceView.setText(info.amount);
            vh.orderView.setText(R.string.offer_now);
            vh.commentScoreView.setText(context.getString(R.string.comment_score, DecimalUtils.formatOneDecimal(info.buy_score)));
        }

        // Rebuilt on every bind, so a recycled row acts on the item it now shows.
        vh.itemView.setOnClickListener(new SPRecyclerItemClickListener(this, info));
        vh.focusView.setOnClickListener(new SPRecyclerActionClickListener(this, info));
        vh.orderView.setOnClickListener(new SPRecyclerOrderClickListener(this, info));
        vh.callView.setOnClickListener(new SupplierCallClickListener(this, info));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 关注或取消关注。未登录时先去登录，不发请求。
     */
    final void handleAction(SPInfo info) {
        // A user who isn't logged in is sent to login, and no request goes out.
        if (!MainApplication.isLoggedIn()) {
            LoginActivity.start(context);
            return;
        }
        // The same code goes with both requests: 5 for supply lists, 6 for purchase lists.
        int typeCode = tradeType == TradeType.SUPPLY ? 5 : 6;
        // The current local flag picks the request: if the item isn't followed it is added,
        // otherwise removed. Only addFocus also sends areaid and catid.
        if (!info.isFocus()) {
            // If this fails, a toast shows the error and is_focus stays unchanged.
            ProductApi.addFocus(context, typeCode, info.itemid, info.areaid, info.catid, new SPRecyclerFocusCallback(this, info));
        } else {
            ProductApi.removeFocus(context, typeCode, info.itemid, new UnfocusCallback(this, info));
        }
    }

    /**
     * Reports the tapped item by its index in the list.
     */
    final void onInfoClick(SPInfo info) {
        if (listener != null) {
            // The view argument is always null here. indexOf finds the first entry equal to info
            // and returns -1 if it is no longer in the list.
            listener.onItemClick(null, items.indexOf(info));
        }
    }

    /**
     * Static, so it holds no reference to the adapter; its views are looked up once in the
     * constructor.
     */
    static class SPViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView priceView;
        TextView introView;
        TextView timeView;
        SimpleDraweeView iconView;
        TextView companyView;
        ImageView callView;
        TextView orderView;
        TextView commentScoreView;
        TagFlowLayout flowLayout;
        TextView focusView;
        TextView shareView;

        SPViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.name_tv);
            priceView = (TextView) v.findViewById(R.id.price_tv);
            introView = (TextView) v.findViewById(R.id.intro_tv);
            timeView = (TextView) v.findViewById(R.id.time_tv);
            iconView = (SimpleDraweeView) v.findViewById(R.id.icon_iv);
            companyView = (TextView) v.findViewById(R.id.company_tv);
            callView = (ImageView) v.findViewById(R.id.call_iv);
            orderView = (TextView) v.findViewById(R.id.order_tv);
            commentScoreView = (TextView) v.findViewById(R.id.comment_score_tv);
            flowLayout = (TagFlowLayout) v.findViewById(R.id.flow_layout);
            focusView = (TextView) v.findViewById(R.id.focus_btn);
            shareView = (TextView) v.findViewById(R.id.share_btn);
        }
    }
}
