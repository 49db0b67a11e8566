/*
 * Binds supply or purchase entries (SPInfo) into rows of item_supply_purchase, with a cover,
 * texts, a date, keyword tags, a price, a score and focus, share, order and call buttons. The
 * TradeType picks which price, button label and score a row shows, and FOCUS mode hides the focus
 * button. Each bind attaches new click listeners that carry this adapter and the row's item.
 * toggleFocus sends an add or remove request through ProductApi, and share passes the item to
 * ShareUtil.
 */
package com.lantatia.emulian.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.api.ProductApi;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.model.ListMode;
import com.lantatia.emulian.model.TradeType;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.DecimalUtils;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.ShareUtil;
import com.lantatia.emulian.view.flowlayout.TagFlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 供应/采购列表
 */
public class SupplyPurchaseAdapter2 extends BaseAdapter {
    /**
     * context and inflater are package-private so helpers built with this adapter can use them;
     * FocusResultListener shows its toasts with context.
     */
    Context context;
    LayoutInflater inflater;
    private List<SPInfo> items; // 列表数据
    
    private ListMode listMode; // 列表模式，关注模式下不显示关注按钮
    TradeType listType; // 列表类型，供应或采购
    
    public SupplyPurchaseAdapter2(Context context, List<SPInfo> items, TradeType listType, ListMode listMode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listMode = listMode;
        this.listType = listType;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public SPInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // The inflated view is assigned to convertView inside the call, so the holder and the
            // tag refer to the same row view.
            vh = new ViewHolder(convertView = inflater.inflate(R.layout.item_supply_purchase, parent, false));
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final SPInfo info = items.get(position);
        FrescoUtil.setImageUrl(vh.iconView, info.thumb);
        vh.nameView.setText(info.title);
        vh.introView.setText(info.introduce);
        vh.companyView.setText(info.company);
        // addtime is multiplied by 1000 in long arithmetic before it is formatted as yyyy-MM-dd.
        vh.timeView.setText(DateUtils.format(info.addtime * 1000L, "yyyy-MM-dd"));
        
        // 关注显示
        if (listMode == ListMode.FOCUS) {
            vh.focusView.setVisibility(View.GONE);
        } else {
            vh.focusView.setVisibility(View.VISIBLE);
            // setCompoundDrawables draws a drawable at its own bounds, so each icon first gets its
            // minimum width and height; without setBounds it would have no size and stay
            // invisible.
            if (info.isFocus()) {
                Drawable iconCollect = ContextCompat.getDrawable(context, R.drawable.icon_focus_true_list);
                iconCollect.setBounds(0, 0, iconCollect.getMinimumWidth(), iconCollect.getMinimumHeight());
                vh.focusView.setCompoundDrawables(iconCollect, null, null, null);
            } else {
                Drawable iconCollect = ContextCompat.getDrawable(context, R.drawable.icon_focus_false_list);
                iconCollect.setBounds(0, 0, iconCollect.getMinimumWidth(), iconCollect.getMinimumHeight());
                vh.focusView.setCompoundDrawables(iconCollect, null, null, null);
            }
        }
            
        // A new tag adapter is built on each bind from the item's keyword list, replacing whatever
        // a recycled row displayed.
        vh.flowLayout.setAdapter(new KeywordTagAdapter2(this, info.getKeywordList()));
        
        // Example: in a SUPPLY list a row shows getPriceStr, the inquiry-order label and
        // sell_score with one decimal; in any other list it shows amount, the offer label and
        // buy_score.
        if (listType == TradeType.SUPPLY) {
            vh.priceView.setText(info.getPriceStr());
            vh.orderView.setText(R.string.inquiry_order);
            vh.commentScoreView.setText(context.getString(R.string.comment_score, DecimalUtils.formatOneDecimal(info.sell_score)));
        } else {
            vh.priceView.setText(info.amount);
            vh.orderView.setText(R.string.offer_now);
            vh.commentScoreView.setText(context.getString(R.string.comment_score, DecimalUtils.formatOneDecimal(info.buy_score)));
        }

        // The listeners are recreated on every bind so a recycled row acts on its current item,
        // not the one it showed earlier.
        vh.focusView.setOnClickListener(new SpItemClickListener(this, info));
        vh.shareView.setOnClickListener(new SpSecondaryClickListener(this, info));
        vh.orderView.setOnClickListener(new SupplyClickListener(this, info));
        vh.callView.setOnClickListener(new PhoneClickListener(this, info));

        return convertView;
    }

    /**
     * 关注或取消关注
     */
    final void toggleFocus(SPInfo info) {
        // Without a login the user is sent to LoginActivity and no request is made.
        if (!MainApplication.isLoggedIn()) {
            LoginActivity.start(context);
            return;
        }

        // Supply lists pass 5 and other lists pass 6 before the item id; adding also sends areaid
        // and catid, while removing sends only itemid.
        if (!info.isFocus()) { // 添加关注
            ProductApi.addFocus(context, listType == TradeType.SUPPLY ? 5 : 6, info.itemid, info.areaid, info.catid, new FocusCallback(this, info));
        } else { // 取消关注
            // FocusResultListener handles the removal result, clearing is_focus on success and
            // refreshing the list.
            ProductApi.removeFocus(context, listType == TradeType.SUPPLY ? 5 : 6, info.itemid, new FocusResultListener(this, info));
        }
    }

    /**
     * 分享
     */
    final void share(SPInfo info) {
        // context must be an Activity here, or the cast throws ClassCastException.
        ShareUtil.share((Activity) context, info.title, info.introduce, info.linkurl, info.thumb);
    }
    
    public class ViewHolder {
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
        
        /**
         * All twelve child views are looked up once, when the row is inflated.
         */
        public ViewHolder(View v) {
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
