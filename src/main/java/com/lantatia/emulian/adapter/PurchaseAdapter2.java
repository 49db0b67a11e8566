/*
 * Binds purchase requests into list rows showing an optional promotion icon, name, price, up to
 * four key/value detail pairs and a supply button. The supply button is hidden on the signed-in
 * user's own requests and disabled when status is 5. Each bind attaches a PurchaseClickListener
 * for that row's purchase. Remarks appear only when setShowRemarks enabled them.
 * showRealNameDialog opens a confirm dialog whose handling goes to TruenameAuthDialogListener.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PurchaseAdapter2 extends BaseAdapter {
    /**
     * isPromotion is compared against this string; only an exact match shows the promotion icon.
     */
    public static final String PROMOTED_FLAG = "1";
    Context context;
    private List<PurchaseInfo> purchases;
    private LayoutInflater inflater;
    private boolean showRemarks;

    public PurchaseAdapter2(Context context, List<PurchaseInfo> purchases) {
        this.context = context;
        this.purchases = purchases;
        this.inflater = LayoutInflater.from(context);
    }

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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_purchase_new, parent, false);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.generilize_iv);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
            holder.priceText = (TextView) convertView.findViewById(R.id.price_tv);
            holder.priceUnitText = (TextView) convertView.findViewById(R.id.price_unit_tv);
            holder.supplyButton = (TextView) convertView.findViewById(R.id.supply_btn);
            holder.remarksText = (TextView) convertView.findViewById(R.id.remarks_tv);
            holder.numKeyText = (TextView) convertView.findViewById(R.id.purchase_num_key_tv);
            holder.numValueText = (TextView) convertView.findViewById(R.id.purchase_num_value_tv);
            holder.specKeyText = (TextView) convertView.findViewById(R.id.purchase_spec_key_tv);
            holder.specValueText = (TextView) convertView.findViewById(R.id.purchase_spec_value_tv);
            holder.dateKeyText = (TextView) convertView.findViewById(R.id.purchase_date_key_tv);
            holder.dateValueText = (TextView) convertView.findViewById(R.id.purchase_date_value_tv);
            holder.addressKeyText = (TextView) convertView.findViewById(R.id.purchase_address_key_tv);
            holder.addressValueText = (TextView) convertView.findViewById(R.id.purchase_address_value_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        PurchaseInfo purchaseInfo = getItem(position);
        if (PROMOTED_FLAG.equals(purchaseInfo.isPromotion)) {
            FrescoUtil.setImageUrl(holder.image, purchaseInfo.promotionIcon);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        holder.nameText.setText(purchaseInfo.wprchaseName);

        // The first two key/value pairs are read without a size check, so each purchase must carry
        // at least two. The third and fourth pairs are optional.
        holder.numKeyText.setText(purchaseInfo.wPurchaseInfoListKey.get(0));
        holder.numValueText.setText(purchaseInfo.wPurchaseInfoListValue.get(0));
        holder.specKeyText.setText(purchaseInfo.wPurchaseInfoListKey.get(1));
        holder.specValueText.setText(purchaseInfo.wPurchaseInfoListValue.get(1));
        if (purchaseInfo.wPurchaseInfoListKey.size() > 2) {
            holder.dateKeyText.setText(purchaseInfo.wPurchaseInfoListKey.get(2));
            holder.dateValueText.setText(purchaseInfo.wPurchaseInfoListValue.get(2));
        }
        if (purchaseInfo.wPurchaseInfoListKey.size() > 3) {
            holder.addressKeyText.setText(purchaseInfo.wPurchaseInfoListKey.get(3));
            holder.addressValueText.setText(purchaseInfo.wPurchaseInfoListValue.get(3));
        }
        // Status 5 leaves the button visible but not clickable. Any other status re-enables it,
        // which matters for recycled rows.
        if (purchaseInfo.status == 5) {
            holder.supplyButton.setEnabled(false);
        } else {
            holder.supplyButton.setEnabled(true);
        }

        GoodsSpecAdapter adapter = new GoodsSpecAdapter(context);
        adapter.setType(2);
        adapter.setData(purchaseInfo.wPurchaseInfoListKey, purchaseInfo.wPurchaseInfoListValue);

        String purposePrice = purchaseInfo.purposePrice;
        // The negotiable-price literal is shown as the price with no unit. Every other value shows
        // noUnitPurposePrice with pUnit beside it.
        if (purposePrice != null && "议价".equals(purposePrice)) {
            holder.priceText.setText(purchaseInfo.purposePrice);
            holder.priceUnitText.setText("");
        } else {
            holder.priceText.setText(purchaseInfo.noUnitPurposePrice);
            holder.priceUnitText.setText(purchaseInfo.pUnit);
        }


        // The button is shown to guests and to other users. It is hidden only when the signed-in
        // user's id equals the purchase's userId.
        if (!MainApplication.isLoggedIn() || MainApplication.getCurrentUser().userid != purchaseInfo.userId) {
            holder.supplyButton.setVisibility(View.VISIBLE);
        } else {
            holder.supplyButton.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind so a recycled row acts on its current purchase,
        // not the one it showed before.
        holder.supplyButton.setOnClickListener(new PurchaseClickListener(this, purchaseInfo));

        if (showRemarks) {
            holder.remarksText.setVisibility(View.VISIBLE);
            // Empty content is shown as "-". The result is parsed as HTML, so markup in the
            // resource string or the content is rendered.
            holder.remarksText.setText(Html.fromHtml(context.getString(R.string.purchase_remarks,
                    TextUtils.isEmpty(purchaseInfo.content) ? "-" : purchaseInfo.content)));
        } else {
            holder.remarksText.setVisibility(View.GONE);
        }


        return convertView;
    }


    /**
     * This does not redraw the list. Rows already shown keep their remarks state until they are
     * bound again.
     */
    public void setShowRemarks(boolean showRemarks) {
        this.showRemarks = showRemarks;
    }


    /**
     * Explains that the user has no viewing permission without real-name verification. It offers
     * to start verification, with the choice passed to TruenameAuthDialogListener.
     */
    final void showRealNameDialog() {
        DialogHelper.showConfirmDialog(context, "提示", "您还未进行实名认证，没有获得查看权限",
                "进行实名认证", "取消", new TruenameAuthDialogListener(this));
    }

    private class ViewHolder {
        SimpleDraweeView image;
        private TextView nameText;
        TextView numKeyText;
        TextView numValueText;
        TextView specKeyText;
        TextView specValueText;
        TextView dateKeyText;
        TextView dateValueText;
        TextView addressKeyText;
        TextView addressValueText;
        private TextView priceText;
        private TextView priceUnitText;
        private TextView supplyButton;
        private TextView remarksText;
    }

    public interface OnPurchaseSelectedListener {
        void onPurchaseSelected(PurchaseInfo info);
    }
}
