/*
 * Read-only summary of a finished order. initViews binds the supply, offer and rating views,
 * initData adds five unclickable star images, and setOrder fills every view from the given order
 * and lights the stars for its buyer_star score. setOrder dereferences these views and stars, so
 * it must run after initViews and initData.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.Order;
import com.lantatia.emulian.model.PayType;
import com.lantatia.emulian.model.PayWay;
import com.lantatia.emulian.utils.DensityUtil;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.ScreenUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderCompleteFragment extends BaseOrderFragment {
    // 供货信息区
    private SimpleDraweeView icon;
    private TextView nameText;
    private TextView infoText;
    private TextView payWayText;
    private TextView priceText;
    private TextView supplyCompanyText;

    /**
     * Created in initData and read by setScore, so it stays null until then.
     */
    private ImageView[] stars;
    private TextView supplyInfoText;
    private TextView purchaseCompanyText;
    private TextView purchaseNeedsText;
    private TextView purchasePayWayText;
    // 报价信息区
    private TextView totalText;
    private TextView contactText;
    private TextView phoneText;
    private TextView freightText;
    // 评分区
    private LinearLayout scoreLayout;
    private TextView commentText;

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        icon = (SimpleDraweeView) view.findViewById(R.id.icon_iv);
        nameText = (TextView) view.findViewById(R.id.name_tv);
        infoText = (TextView) view.findViewById(R.id.info_tv);
        payWayText = (TextView) view.findViewById(R.id.pay_way_tv);
        priceText = (TextView) view.findViewById(R.id.price_tv);
        supplyCompanyText = (TextView) view.findViewById(R.id.supply_company_tv);
        supplyInfoText = (TextView) view.findViewById(R.id.supply_info_tv);
        purchaseCompanyText = (TextView) view.findViewById(R.id.purchase_company_tv);
        purchaseNeedsText = (TextView) view.findViewById(R.id.purchase_needs_tv);
        purchasePayWayText = (TextView) view.findViewById(R.id.purchase_pay_way_tv);
        totalText = (TextView) view.findViewById(R.id.total_tv);
        contactText = (TextView) view.findViewById(R.id.contact_tv);
        phoneText = (TextView) view.findViewById(R.id.phone_tv);
        freightText = (TextView) view.findViewById(R.id.freight_tv);
        scoreLayout = (LinearLayout) view.findViewById(R.id.score_layout);
        commentText = (TextView) view.findViewById(R.id.comment_tv);
    }

    @Override
    protected void initData() {
        // Same 24dp star layout as the comment screen but with no click listeners, so the score
        // cannot be changed here.
        stars = new ImageView[5];
        float metrics = ScreenUtil.getInstance(getActivity()).density;
        for (int i = 0; i < 5; i++) {
            stars[i] = new ImageView(context);
            stars[i].setLayoutParams(new LinearLayout.LayoutParams(
                    DensityUtil.dpToPx(24.0F, metrics), DensityUtil.dpToPx(24.0F, metrics)));
            stars[i].setPadding(2, 2, 2, 2);
            stars[i].setScaleType(ImageView.ScaleType.FIT_XY);
            stars[i].setImageResource(R.drawable.icon_star_false);
            scoreLayout.addView(stars[i]);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_complete, container, false);
    }

    /**
     * Only updates the images and stores nothing: stars below index s turn on, so s = 4 lights
     * indexes 0 to 3 and leaves index 4 off.
     */
    private void setScore(int s) {
        for (int i = 0; i < 5; i++) {
            if (stars[i] == null)
                return;

            if (i < s) {
                stars[i].setImageResource(R.drawable.icon_star_true);
            } else {
                stars[i].setImageResource(R.drawable.icon_star_false);
            }
        }
    }

    @Override
    public void setOrder(Order order, boolean isLoading) {
        // The isLoading argument is not used; the waiting indicator is cleared before the fields
        // are filled.
        hideWaiting();

        this.order = order;
        FrescoUtil.setImageUrl(icon, this.order.thumb);
        nameText.setText(this.order.title);
        // The two payment fields use different lookups: payment_publish is named through PayWay
        // for the supply side, and payment_settle through PayType for the purchase side.
        payWayText.setText(getResources().getString(R.string.order_pay_way,
                PayWay.getName(this.order.payment_publish)));
        // Amounts are formatted through string resources, price_num for the listed amount and
        // rmb_yuan for the offer total and freight.
        priceText.setText(getResources().getString(R.string.price_num, this.order.amount));
        supplyCompanyText.setText(this.order.seller);
        purchaseCompanyText.setText(this.order.buyer);
        purchaseNeedsText.setText(this.order.buyer_detail);
        purchasePayWayText.setText(getResources().getString(R.string.order_pay_way,
                PayType.getName(this.order.payment_settle)));

        totalText.setText(getString(R.string.rmb_yuan, order.price_offer));
        contactText.setText(order.express_name);
        phoneText.setText(order.express_mobile);
        freightText.setText(getString(R.string.rmb_yuan, order.express_price));

        setScore(this.order.buyer_star);
        // The comment text is fixed rather than taken from the order.
        commentText.setText("不错不错");
    }
}
