/*
 * Renders purchase requests in a list that reuses row views. getView binds the name, buyer
 * portrait, up to four key/value detail pairs, contact line, price and optional remarks, and
 * attaches contact and supply click listeners that receive this adapter. The supply button is
 * disabled for finished purchases and hidden on the viewer's own purchase. showRealNameDialog
 * shows a confirm dialog whose buttons are handled by UserAuthDialogListener.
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
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 采购信息主页Adapter
 */
public class PurchaseItemAdapter extends BaseAdapter {
    /**
     * Package-visible, so classes in this package such as the listeners built in getView can reach
     * it.
     */
    Context context;
    private List<PurchaseInfo> purchases;
    private LayoutInflater inflater;
    /**
     * Off by default. setShowRemarks changes it, and each row picks up the change the next time it
     * is bound.
     */
    private boolean showRemarks;//是否显示备注信息

    public PurchaseItemAdapter(Context context, List<PurchaseInfo> purchases) {
        this.context = context;
        this.purchases = purchases;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return purchases == null ? 0 : purchases.size();
    }

    @Override
    public PurchaseInfo getItem(int i) {
        // No bounds check, so the index must come from this adapter's range.
        return purchases.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class PurchaseViewHolder {
        private TextView nameTv;
        private TextView priceTv;
        private TextView userInfoTv;
        private TextView supplyBtn;//我要供货按钮
        private TextView remarksTv;//采购信息备注
        private LinearLayout userInfoLayout;
        private SimpleDraweeView portraitView;
        private TextView priceUnitTv;
        TextView purchaseNumKeyTv;
        TextView purchaseNumValueTv;
        TextView purchaseSpecKeyTv;
        TextView purchaseSpecValueTv;
        TextView purchaseDateKeyTv;
        TextView purchaseDateValueTv;
        TextView purchaseAddressKeyTv;
        TextView purchaseAddressValueTv;
        TextView userInfoHomepageTv;//查看个人主页
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewgroup) {
        PurchaseViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise the holder stored in
        // its tag is reused.
        if (contentView == null) {
            holder = new PurchaseViewHolder();
            contentView = inflater.inflate(R.layout.item_purchase, viewgroup, false);
            holder.nameTv = (TextView) contentView.findViewById(R.id.name_tv);
            holder.priceTv = (TextView) contentView.findViewById(R.id.price_tv);
            holder.priceUnitTv = (TextView) contentView.findViewById(R.id.price_unit_tv);
            holder.supplyBtn = (TextView) contentView.findViewById(R.id.supply_btn);
            holder.remarksTv = (TextView) contentView.findViewById(R.id.remarks_tv);
            holder.userInfoTv = (TextView) contentView.findViewById(R.id.user_info_tv);
            holder.userInfoLayout = (LinearLayout) contentView.findViewById(R.id.ll_user_info);
            holder.userInfoHomepageTv = (TextView) contentView.findViewById(R.id.user_info_homepage_tv);
            holder.portraitView = (SimpleDraweeView) contentView.findViewById(R.id.iv_portrait);
            holder.purchaseNumKeyTv = (TextView) contentView.findViewById(R.id.purchase_num_key_tv);
            holder.purchaseNumValueTv = (TextView) contentView.findViewById(R.id.purchase_num_value_tv);
            holder.purchaseSpecKeyTv = (TextView) contentView.findViewById(R.id.purchase_spec_key_tv);
            holder.purchaseSpecValueTv = (TextView) contentView.findViewById(R.id.purchase_spec_value_tv);
            holder.purchaseDateKeyTv = (TextView) contentView.findViewById(R.id.purchase_date_key_tv);
            holder.purchaseDateValueTv = (TextView) contentView.findViewById(R.id.purchase_date_value_tv);
            holder.purchaseAddressKeyTv = (TextView) contentView.findViewById(R.id.purchase_address_key_tv);
            holder.purchaseAddressValueTv = (TextView) contentView.findViewById(R.id.purchase_address_value_tv);
            contentView.setTag(holder);
        } else {
            holder = (PurchaseViewHolder) contentView.getTag();
        }
        PurchaseInfo purchaseInfo = getItem(i);
        holder.nameTv.setText(purchaseInfo.wprchaseName);
        // buyerInfo must be non-null for every purchase.
        FrescoUtil.setImageUrl(holder.portraitView, purchaseInfo.buyerInfo.thumb);
        // Indexes 0 and 1 are read without a size check, so each purchase needs at least two keys
        // and two values. Wherever a key exists at index 2 or 3, the value list must reach that
        // index as well.
        holder.purchaseNumKeyTv.setText(purchaseInfo.wPurchaseInfoListKey.get(0));
        holder.purchaseNumValueTv.setText(purchaseInfo.wPurchaseInfoListValue.get(0));
        holder.purchaseSpecKeyTv.setText(purchaseInfo.wPurchaseInfoListKey.get(1));
        holder.purchaseSpecValueTv.setText(purchaseInfo.wPurchaseInfoListValue.get(1));
        // The date and address pairs are set only when present; when absent, a recycled row keeps
        // the previous item's text there.
        if (purchaseInfo.wPurchaseInfoListKey.size() > 2) {
            holder.purchaseDateKeyTv.setText(purchaseInfo.wPurchaseInfoListKey.get(2));
            holder.purchaseDateValueTv.setText(purchaseInfo.wPurchaseInfoListValue.get(2));
        }
        if (purchaseInfo.wPurchaseInfoListKey.size() > 3) {
            holder.purchaseAddressKeyTv.setText(purchaseInfo.wPurchaseInfoListKey.get(3));
            holder.purchaseAddressValueTv.setText(purchaseInfo.wPurchaseInfoListValue.get(3));
        }

        //采购信息发布者的联系方式
        if (TextUtils.isEmpty(purchaseInfo.userInfoValue)) {
            holder.userInfoLayout.setVisibility(View.GONE);
        } else {
            holder.userInfoTv.setText(purchaseInfo.userInfoKey + purchaseInfo.userInfoValue);
            holder.userInfoLayout.setVisibility(View.VISIBLE);
        }

        // The listener is attached even while the layout is hidden.
        holder.userInfoLayout.setOnClickListener(new PurchaseContactClickListener(this, purchaseInfo));
        // Status 5 disables the button, and any other status enables it again, which also resets a
        // recycled row.
        if (purchaseInfo.status == 5) {//采购已结束,禁用供货按钮
            holder.supplyBtn.setEnabled(false);
        } else {
            holder.supplyBtn.setEnabled(true);
        }
        // The button is hidden only when a logged-in user's id equals the purchase's userId;
        // logged-out viewers always see it.
        if (MainApplication.isLoggedIn() && MainApplication.getCurrentUser().userid == purchaseInfo.userId) {//不能给自己提供货源
            holder.supplyBtn.setVisibility(View.GONE);
        } else {
            holder.supplyBtn.setVisibility(View.VISIBLE);
        }
        holder.supplyBtn.setOnClickListener(new PurchaseSupplyClickListener(this, purchaseInfo));

        //期望价格为"议价"时不显示单位,否则分别填充价格和单位
        String purposePrice = purchaseInfo.purposePrice;
        // Only the exact text "议价" shows the raw purposePrice with an empty unit. Any other value,
        // null included, shows noUnitPurposePrice followed by pUnit.
        if (purposePrice != null && "议价".equals(purposePrice)) {//期望价格为议价
            holder.priceTv.setText(purchaseInfo.purposePrice);
            holder.priceUnitTv.setText("");
        } else {//有具体期望价格
            holder.priceTv.setText(purchaseInfo.noUnitPurposePrice);
            holder.priceUnitTv.setText(purchaseInfo.pUnit);
        }

        if (showRemarks) {
            holder.remarksTv.setVisibility(View.VISIBLE);
            // Remarks are inserted into the purchase_remarks resource and parsed as HTML. Null or
            // empty content shows as "-".
            holder.remarksTv.setText(Html.fromHtml(context.getString(R.string.purchase_remarks, TextUtils.isEmpty(purchaseInfo.content) ? "-" : purchaseInfo.content)));
        } else
            holder.remarksTv.setVisibility(View.GONE);
        return contentView;
    }

    public void setShowRemarks(boolean show) {
        showRemarks = show;
    }

    /**
     * Contract for receiving a chosen PurchaseInfo.
     */
    public interface PurchaseCallback {
        void onPurchaseSelected(PurchaseInfo wPurchaseInfo);
    }

    //提示进行实名认证对话框
    final void showRealNameDialog() {
        DialogHelper.showConfirmDialog(context, "提示", "您还未进行实名认证，没有获得查看权限", "进行实名认证", "取消", new UserAuthDialogListener(this));
    }

}
