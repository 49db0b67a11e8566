/*
 * Fills the fast purchase confirmation screen from a server reply. onSuccess parses the JSON into
 * PurchaseOrderFastInfo and stores it and the seller id on the activity. It then shows the
 * shipper, the goods, the spec list, the unit price and the totals, each figure derived from the
 * activity's quantity.
 */
package com.lantatia.emulian.activity;

import android.text.TextUtils;
import android.view.View;

import com.lantatia.emulian.adapter.GoodsSpecForPurchaseOrderAdapter;
import com.lantatia.emulian.bean.PurchaseOrderFastInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.DecimalUtils;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.MoneyUtils;
import com.bumptech.glide.Glide;

import org.json.JSONException;

class FastConfirmInfoCallback implements HttpRequests.Callback {
  final PurchaseOrdersFastConfirmInfoActivity activity;

  FastConfirmInfoCallback(PurchaseOrdersFastConfirmInfoActivity activity) {
    this.activity = activity;
  }

  /**
   * A failed request changes nothing on the screen and shows no message.
   */
  @Override
  public void onFail(String msg) {
  }

  @Override
  public void onSuccess(String result) throws JSONException {
    // Both sections are made visible before parsing, so they show even if a later step throws.
    activity.goodsInfoLayout.setVisibility(View.VISIBLE);
    activity.confirmLayout.setVisibility(View.VISIBLE);
    activity.fastInfo = GsonHolder.getGson().fromJson(result, PurchaseOrderFastInfo.class);
    activity.sellerId = activity.fastInfo.userId;
    // shipperInfo comes from the activity, not from this reply; the company name is used, and the
    // true name replaces it when company is null or empty.
    if (activity.shipperInfo != null) {
      FrescoUtil.setImageUrl(activity.portraitImage, activity.shipperInfo.thumb);
      if (!TextUtils.isEmpty(activity.shipperInfo.company)) {
        activity.userInfoText.setText(activity.shipperInfo.company);
      } else {
        activity.userInfoText.setText(activity.shipperInfo.trueName);
      }
    }
    FrescoUtil.setImageUrl(activity.iconImage, activity.fastInfo.thumb);
    activity.goodsNameText.setText(activity.fastInfo.wgoodsTitle);
    GoodsSpecForPurchaseOrderAdapter adapter = new GoodsSpecForPurchaseOrderAdapter(activity.mContext);
    activity.specInfoView.setAdapter(adapter);
    adapter.setSpecs(activity.fastInfo.meta_specificationGrp_name, activity.fastInfo.meta_specificationGrp_value);
    activity.priceText.setText(MoneyUtils.formatPrice(String.valueOf(activity.fastInfo.price)) + "元/");
    activity.priceUnitText.setText(activity.fastInfo.pUnit);
    DecimalUtils.setFormattedText(activity.quantity, activity.purchaseCountText);
    // The amount is quantity times price divided by 100: quantity 3 with price 1250 gives 37.5,
    // which is then passed to formatTwoDecimal.
    activity.purchaseAmountText.setText(DecimalUtils.formatTwoDecimal(activity.quantity * activity.fastInfo.price / 100d));
    DecimalUtils.setFormattedText(activity.quantity, activity.childCountText);
    DecimalUtils.setFormattedText(activity.quantity, activity.selectedGoodsText);
    activity.supplierText.setText("1");
    // The total is computed exactly as the purchase amount above.
    activity.totalPriceText.setText(DecimalUtils.formatTwoDecimal(activity.quantity * activity.fastInfo.price / 100d));
    // The direct badge loads only when isDirect is set and the URL is non-empty; otherwise
    // directImage's visibility is not changed here.
    if (activity.isDirect && !TextUtils.isEmpty(activity.directIconUrl)) {
      Glide.with(activity.mContext).load(activity.directIconUrl).into(activity.directImage);
      activity.directImage.setVisibility(View.VISIBLE);
    }
  }
}
