/*
 * List adapter for purchase requests that mixes two row kinds, ordinary purchase rows and
 * advertisement rows, chosen per item by adType. getView picks the type, then inflates a row or
 * reuses one, with its holder stored under a tag keyed by the row's layout id. Purchase rows show
 * the name, avatar, up to four key and value pairs, a price or negotiated-price text, optional
 * user info and remarks, and get fresh click listeners. Ad rows show a scaled thumb and a row-wide
 * click listener. showRealNameDialog shows a real-name verification prompt whose callback is built
 * around this adapter.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 采购列表页面Adapter
 */
public class PurchaseAdapter extends BaseAdapter {
    /**
     * Value of isPromotion that marks a promoted item; getView checks for the same "1" written as
     * a literal.
     */
    public static final String PROMOTION_YES = "1";

    Context context;

    /**
     * Keeps the caller's list reference and there is no setter, so later changes must go into that
     * same list, followed by a refresh from the caller.
     */
    public PurchaseAdapter(Context context, List<PurchaseInfo> purchases) {
        this.context = context;
        this.purchases = purchases;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Read only in getView; a change shows on rows as they are next bound.
     */
    public void setShowRemarks(boolean showRemarks) {
        this.showRemarks = showRemarks;
    }

    /**
     * Row type ids returned by getItemViewType. They must stay within 0 to getViewTypeCount() - 1,
     * which is why there are exactly 0 and 1, matching a count of 2.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_AD = 1;

    @Override
    public int getCount() {
        return purchases == null ? 0 : purchases.size();
    }

    @Override
    public PurchaseInfo getItem(int position) {
        return purchases.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, so the list view
        // keeps a separate recycle pool for each layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any adType other than 1 falls back to a normal row; for example 0, 5 and -1 all return
        // TYPE_ITEM.
        int type = purchases.get(position).adType;
        switch (type) {
            case TYPE_AD:
                return TYPE_AD;
            case TYPE_ITEM:
                return TYPE_ITEM;
            default:
                return TYPE_ITEM;
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Only the holder for this row's type gets set; the other stays null and is not touched
        // below.
        PurchaseItemHolder itemHolder = null;
        AdPurchaseHolder adHolder = null;

        if (convertView == null) {
            switch (type) {
                case TYPE_ITEM:
                    itemHolder = new PurchaseItemHolder();
                    convertView = inflater.inflate(R.layout.item_purchase, parent, false);

                    itemHolder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
                    itemHolder.priceView = (TextView) convertView.findViewById(R.id.price_tv);
                    itemHolder.unitView = (TextView) convertView.findViewById(R.id.price_unit_tv);
                    itemHolder.supplyButton = (TextView) convertView.findViewById(R.id.supply_btn);
                    itemHolder.remarksView = (TextView) convertView.findViewById(R.id.remarks_tv);
                    itemHolder.userInfoView = (TextView) convertView.findViewById(R.id.user_info_tv);
                    itemHolder.userInfoLayout = (LinearLayout) convertView.findViewById(R.id.ll_user_info);
                    itemHolder.homepageView = (TextView) convertView.findViewById(R.id.user_info_homepage_tv);
                    itemHolder.portraitView = (SimpleDraweeView) convertView.findViewById(R.id.iv_portrait);
                    itemHolder.promotionIcon = (SimpleDraweeView) convertView.findViewById(R.id.generilize_iv);
                    itemHolder.purchaseNumKeyView = (TextView) convertView.findViewById(R.id.purchase_num_key_tv);
                    itemHolder.purchaseNumValueView = (TextView) convertView.findViewById(R.id.purchase_num_value_tv);
                    itemHolder.specKeyView = (TextView) convertView.findViewById(R.id.purchase_spec_key_tv);
                    itemHolder.specValueView = (TextView) convertView.findViewById(R.id.purchase_spec_value_tv);
                    itemHolder.dateKeyView = (TextView) convertView.findViewById(R.id.purchase_date_key_tv);
                    itemHolder.dateValueView = (TextView) convertView.findViewById(R.id.purchase_date_value_tv);
                    itemHolder.addressKeyView = (TextView) convertView.findViewById(R.id.purchase_address_key_tv);
                    itemHolder.addressValueView = (TextView) convertView.findViewById(R.id.purchase_address_value_tv);
                    // The holder is stored under its layout id, and the list view only hands back
                    // a convertView of the same view type, so the read below finds the matching
                    // holder class.
                    convertView.setTag(R.layout.item_purchase, itemHolder);
                    break;
                case TYPE_AD:
                    adHolder = new AdPurchaseHolder();
                    convertView = inflater.inflate(R.layout.item_purchase_adv, parent, false);
                    adHolder.adView = (SimpleDraweeView) convertView.findViewById(R.id.ad_icon);
                    convertView.setTag(R.layout.item_purchase_adv, adHolder);

                    break;
            }
        } else {
            switch (type) {
                case TYPE_ITEM:
                    itemHolder = (PurchaseItemHolder) convertView.getTag(R.layout.item_purchase);
                    break;
                case TYPE_AD:
                    adHolder = (AdPurchaseHolder) convertView.getTag(R.layout.item_purchase_adv);
                    break;
            }
        }

        switch (type) {
            case TYPE_ITEM: {
                final PurchaseInfo item = getItem(position);
                // Comparing from the literal side treats a null isPromotion as not promoted.
                if ("1".equals(item.isPromotion)) {
                    //如果是推广产品就显示推广标志，不是就隐藏
                    FrescoUtil.setImageUrl(itemHolder.promotionIcon, item.promotionIcon);
                    itemHolder.promotionIcon.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.promotionIcon.setVisibility(View.GONE);
                }
                //采购昵称
                itemHolder.nameView.setText(item.wprchaseName);

                //头像
                FrescoUtil.setImageUrl(itemHolder.portraitView, item.buyerInfo.thumb);

                // Indexes 0 and 1 are read without a size check, so every purchase row needs at
                // least two keys and two values. Keys and values are read by the same index, so
                // the two lists must stay aligned.
                itemHolder.purchaseNumKeyView.setText(item.wPurchaseInfoListKey.get(0));
                itemHolder.purchaseNumValueView.setText(item.wPurchaseInfoListValue.get(0));

                itemHolder.specKeyView.setText(item.wPurchaseInfoListKey.get(1));
                itemHolder.specValueView.setText(item.wPurchaseInfoListValue.get(1));

                // Pairs 2 and 3 are written only when the key list is long enough; for example,
                // three keys fill the date pair but leave the address views as they were.
                if (item.wPurchaseInfoListKey.size() > 2) {
                    itemHolder.dateKeyView.setText(item.wPurchaseInfoListKey.get(2));
                    itemHolder.dateValueView.setText(item.wPurchaseInfoListValue.get(2));
                }

                if (item.wPurchaseInfoListKey.size() > 3) {
                    itemHolder.addressKeyView.setText(item.wPurchaseInfoListKey.get(3));
                    itemHolder.addressValueView.setText(item.wPurchaseInfoListValue.get(3));
                }

                // A null or empty userInfoValue hides the whole user-info block; otherwise the key
                // and value are joined with no separator.
                if (TextUtils.isEmpty(item.userInfoValue)) {
                    itemHolder.userInfoLayout.setVisibility(View.GONE);
                } else {
                    itemHolder.userInfoView.setText(item.userInfoKey + item.userInfoValue);
                    itemHolder.userInfoLayout.setVisibility(View.VISIBLE);
                }

                // A new listener is made on every bind so that it carries the current item of a
                // reused row.
                itemHolder.userInfoLayout.setOnClickListener(new UserInfoClickListener2(this, item));


                // Status 5 disables the supply button but leaves it visible; visibility is decided
                // separately just below.
                if (item.status == 5) {
                    itemHolder.supplyButton.setEnabled(false);
                } else {
                    itemHolder.supplyButton.setEnabled(true);
                }
                // The button is hidden on the logged-in user's own purchases. The login check
                // comes first, so getCurrentUser is read only when someone is logged in.
                if (MainApplication.isLoggedIn() && MainApplication.getCurrentUser().userid == item.userId) {
                    itemHolder.supplyButton.setVisibility(View.GONE);
                } else {
                    itemHolder.supplyButton.setVisibility(View.VISIBLE);
                }
                itemHolder.supplyButton.setOnClickListener(new PurchaseClickListener3(this, item));

                //价格，单位
                if (item.purposePrice != null && "议价".equals(item.purposePrice)) {
                    itemHolder.priceView.setText(item.purposePrice);
                    itemHolder.unitView.setText("");
                } else {
                    itemHolder.priceView.setText(item.noUnitPurposePrice);
                    itemHolder.unitView.setText(item.pUnit);
                }

                if (showRemarks) {
                    itemHolder.remarksView.setVisibility(View.VISIBLE);
                    // A null or empty content is shown as "-". The formatted string resource is
                    // passed through Html.fromHtml before display.
                    itemHolder.remarksView.setText(Html.fromHtml(context.getString(R.string.purchase_remarks, TextUtils.isEmpty(item.content) ? "-" : item.content)));
                } else {
                    itemHolder.remarksView.setVisibility(View.GONE);
                }
                break;
            }
            case TYPE_AD:
                final PurchaseInfo item = getItem(position);
                // A non-empty thumb is loaded scaled to 375 by 100 through ImageUrlUtils; an empty
                // one hides the image.
                if (!TextUtils.isEmpty(purchases.get(position).thumb)) {
                    FrescoUtil.setImageUrl(adHolder.adView, ImageUrlUtils.getScaledUrl(item.thumb, 375, 100));
                    adHolder.adView.setVisibility(View.VISIBLE);
                } else {
                    adHolder.adView.setVisibility(View.GONE);
                }
                // The listener goes on the whole row rather than the image, so the row stays
                // clickable even when its image is hidden.
                convertView.setOnClickListener(new PurchaseClickListener2(this, item));
                break;
        }

        return convertView;
    }

    private LayoutInflater inflater;
    private List<PurchaseInfo> purchases;


    //是否显示采购备注
    private boolean showRemarks;

    //提示用户实名认证
    final void showRealNameDialog() {
        // The dialog's callback is built with this adapter as its owner.
        DialogHelper.showConfirmDialog(context, "提示", "您还未进行实名认证，没有获得查看权限", "进行实名认证", "取消", new UserAuthDialogCallback(this));
    }

    //采购item holder
    private class PurchaseItemHolder {
        private TextView nameView;
        private TextView priceView;
        private TextView unitView;
        private TextView supplyButton;
        private TextView remarksView;
        private TextView userInfoView;
        private LinearLayout userInfoLayout;
        private SimpleDraweeView portraitView;
        TextView homepageView;
        private SimpleDraweeView promotionIcon;
        TextView purchaseNumKeyView;
        TextView purchaseNumValueView;
        TextView specKeyView;
        TextView specValueView;
        TextView dateKeyView;
        TextView dateValueView;
        TextView addressKeyView;
        TextView addressValueView;
    }

    //用户自定义点击item事件回调
    public interface OnPurchaseClickListener {
        void onPurchaseClick(PurchaseInfo info);
    }

    //广告item holder
    private class AdPurchaseHolder {
        private SimpleDraweeView adView;
    }
}
