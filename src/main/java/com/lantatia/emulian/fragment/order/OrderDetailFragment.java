/*
 * Shows a read-only detail page for one order that is passed in as a Parcelable argument.
 * newInstance packs the user type and order into the arguments, loadData unpacks them, and
 * bindOrder fills each section from the paired key and value lists of WOrderInfo. The user type
 * decides whose contact details and which status name appear. The info lists are made inert, and a
 * tap on the detail_item view opens the source detail screen for this order.
 */
package com.lantatia.emulian.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.SourceDetailActivity;
import com.lantatia.emulian.adapter.EditImageAdapter;
import com.lantatia.emulian.adapter.InfoListAdapter;
import com.lantatia.emulian.bean.WOrderInfo;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OrderDetailFragment extends BaseOrderTabFragment {

    private SimpleDraweeView goodsImage;
    private TextView goodsTitle;
    private GridView goodsGrid;
    private ListView orderList;
    private ListView deliverList;
    private ListView otherList;
    private ListView userList;
    LinearLayout afterSalesLayout;
    private GridView imageGrid;
    private TextView imageTip;
    private TextView userLabel;
    private TextView orderStatusView;
    private ListView afterSalesList;

    private WOrderInfo orderInfo;

    /**
     * These keys must match the ones loadData reads back. A user type other than seller is later
     * shown as the buyer view.
     */
    public static OrderDetailFragment newInstance(String userType, WOrderInfo orderInfo, int currentIndex) {
        OrderDetailFragment orderDetailFragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("_user_type", userType);
        bundle.putParcelable("key_order_info", orderInfo);
        bundle.putInt("tab_current_index", currentIndex);

        orderDetailFragment.setArguments(bundle);
        return orderDetailFragment;
    }

    /**
     * Turning off clicks, the pressed state and the enabled state leaves the view showing its rows
     * without reacting to taps.
     */
    private void disableView(View view) {
        view.setClickable(false);
        view.setPressed(false);
        view.setEnabled(false);
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);

        orderStatusView = (TextView) root.findViewById(R.id.order_status);
        goodsImage = (SimpleDraweeView) root.findViewById(R.id.goods_iv);
        goodsTitle = (TextView) root.findViewById(R.id.goods_tv);
        goodsGrid = (GridView) root.findViewById(R.id.goods_gv);
        imageGrid = (GridView) root.findViewById(R.id.img_gv);
        imageTip = (TextView) root.findViewById(R.id.img_tip_tv);
        userLabel = (TextView) root.findViewById(R.id.user_tv);

        orderList = (ListView) root.findViewById(R.id.order_lv);
        deliverList = (ListView) root.findViewById(R.id.deliver_lv);
        userList = (ListView) root.findViewById(R.id.user_lv);
        otherList = (ListView) root.findViewById(R.id.other_lv);
        afterSalesList = (ListView) root.findViewById(R.id.after_sales_lv);
        afterSalesLayout = (LinearLayout) root.findViewById(R.id.rl_after_sales);
        root.findViewById(R.id.detail_item).setOnClickListener(this);
    }

    @Override
    protected void setupViews() {
        disableView(goodsGrid);
        disableView(orderList);
        disableView(deliverList);
        disableView(userList);
        disableView(otherList);
        disableView(afterSalesList);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Uses the oid of the order read in loadData, so orderInfo must have been loaded before
        // this tap.
        if (v.getId() == R.id.detail_item) {
            SourceDetailActivity.startForOrder(context, orderInfo.oid);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_detail, container, false);
    }

    @Override
    protected void loadData() {
        orderInfo = getArguments().getParcelable("key_order_info");
        // Only the exact string seller counts as the seller view. A missing or any other user type
        // shows the buyer view.
        boolean isSeller = getArguments().getString("_user_type", "buyer").equals("seller");
        bindOrder(orderInfo, isSeller);
    }


    private void bindOrder(WOrderInfo order, boolean isSeller) {
        FrescoUtil.setImageUrl(goodsImage, order.imageUrl);
        goodsTitle.setText(order.wgoodsTitle);
        goodsGrid.setAdapter(new InfoListAdapter(context, order.wgoodsSpecInfoKey, order.wgoodsSpecInfoValue, 0));
        InfoListAdapter infoListAdapter = new InfoListAdapter(context, order.amountInfoKey, order.amountInfoValue);
        // Mode 3 with the last index highlights the final amount row. For example, four amount
        // rows highlight index 3, and an empty list passes -1.
        infoListAdapter.setModeAndHighlight(3, order.amountInfoKey.size() - 1);
        orderList.setAdapter(infoListAdapter);
        deliverList.setAdapter(new InfoListAdapter(context, order.expressInfoKey, order.expressInfoValue, 2));
        otherList.setAdapter(new InfoListAdapter(context, order.otherInfoKey, order.otherInfoValue, 2));
        // The after-sales section appears only when after-sales keys are present. A null key list
        // hides the whole layout.
        if (order.afterSaleInfoKey != null) {
            afterSalesLayout.setVisibility(View.VISIBLE);
            afterSalesList.setAdapter(new InfoListAdapter(context, order.afterSaleInfoKey, order.afterSaleInfoValue, 2));
        } else {
            afterSalesLayout.setVisibility(View.GONE);
        }
        // A buyer sees the seller's information and the buyer-side status name, and a seller sees
        // the reverse, so each side sees the other party.
        if (!isSeller) {
            userLabel.setText(context.getString(R.string.seller_info));
            orderStatusView.setText(order.buyerOrderStatusName);
            userList.setAdapter(new InfoListAdapter(context, order.sellerInfoKey, order.sellerInfoValue, 2));//显示卖家信息
        } else {
            userLabel.setText(context.getString(R.string.buyer_info));
            orderStatusView.setText(order.sellerOrderStatusName);
            userList.setAdapter(new InfoListAdapter(context, order.buyerInfoKey, order.buyerInfoValue, 2));//显示买家信息
        }
        List<String> images = order.expressImageArray;
        // With a null or empty image list, neither the tip nor the grid adapter is touched, so
        // both stay as the layout defines them.
        if (images != null && images.size() > 0) {
            imageTip.setVisibility(View.VISIBLE);
            imageGrid.setAdapter(new EditImageAdapter(context, order.expressImageArray));
        }
    }

}
