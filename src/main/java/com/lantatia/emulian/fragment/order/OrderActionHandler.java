/*
 * Turns the buttons that WOrderAdapter shows on each order row into steps on the owning
 * OrderListFragment. Each opType has the same shape as the keys OrderListFragment.onItemClick
 * builds: the user type followed by two status digits, such as buyer10. Primary buttons open the
 * cashier or the load-pack screen, or ask for confirmation. Secondary buttons ask to cancel, or
 * open the after-sales or refund screens. An opType that is not listed does nothing.
 */
package com.lantatia.emulian.fragment.order;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.AfterSalesOrderInfoActivity;
import com.lantatia.emulian.activity.ApplyRefundActivity;
import com.lantatia.emulian.activity.OrderInfoActivity;
import com.lantatia.emulian.activity.account.CashierActivity;
import com.lantatia.emulian.adapter.WOrderAdapter;
import com.lantatia.emulian.bean.PTypeInfo;
import com.lantatia.emulian.bean.WOrder;

import java.util.ArrayList;
import java.util.List;

class OrderActionHandler implements WOrderAdapter.OrderActionListener {
    final OrderListFragment fragment;

    OrderActionHandler(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrimaryAction(String opType, WOrder order) {
        switch (opType) {
            case "buyer10":  //买家支付定金、尾款、全款，跳转收银台
                // A wPayType of 1 opens full payment with a single offline pay type as the only
                // choice. Any other value opens deposit payment with a null pay-type list.
                if (order.wPayType == 1) {
                    List<PTypeInfo> pTypeInfos = new ArrayList<>();
                    pTypeInfos.add(new PTypeInfo("offline", "对公转账付款"));
                    CashierActivity.startFullPay(fragment.getActivity(), order.catId, order.wgoodsId, order.oid, order.priceToPay, order.addTime, pTypeInfos, order.wgoodsOrderSeqId);
                } else {
                    CashierActivity.startDepositPay(fragment.getActivity(), order.catId, order.wgoodsId, order.oid, order.priceToPay, order.addTime, null, order.wgoodsOrderSeqId);
                }
                break;
            case "buyer44":
                fragment.showConfirmDialog(fragment.context.getString(R.string.order_dialog_receive_tip), order);
                break;
            case "seller33":
                // For a seller at 33, wPayType 1 opens the load-pack screen instead of the
                // delivery confirmation dialog.
                if (order.wPayType == 1)
                    OrderInfoActivity.startLoadPack(fragment.context, order);
                else
                    fragment.showConfirmDialog(fragment.context.getString(R.string.order_dialog_deliver_tip), order);
                break;
            case "seller12":
                OrderInfoActivity.startLoadPack(fragment.context, order);
                break;
            case "buyer13":
                CashierActivity.startBalancePay(fragment.getActivity(), order.catId, order.wgoodsId, order.oid, order.priceToPay, order.wgoodsOrderSeqId);
                break;
            // The buyer and seller delete keys show the same confirmation text. The dialog
            // listener gets the order itself, not the opType.
            case "buyer55":
            case "buyer66":
            case "buyer77":
            case "buyer88":
                fragment.showConfirmDialog("您确定要删除此订单？", order);
                break;
            case "seller55":
            case "seller77":
            case "seller88":
                fragment.showConfirmDialog("您确定要删除此订单？", order);
                break;
        }
    }

    /**
     * When isRefund is 1, every listed key except buyer10 opens the after-sales screen for the
     * current userType. Otherwise buyer12, seller12 and buyer13 open the refund application, while
     * seller33 and seller13 do nothing.
     */
    @Override
    public void onSecondaryAction(String opType, WOrder order) {
        switch (opType) {
            case "buyer10":  //取消订单
                fragment.showConfirmDialog(fragment.context.getString(R.string.order_dialog_cancel_tip), order);
                break;
            case "seller33":
                if (order.isRefund == 1) {
                    AfterSalesOrderInfoActivity.startWithUserType(fragment.context, order, fragment.userType);
                }
                break;
            case "buyer12":  //申请退款
                if (order.isRefund == 1) {
                    AfterSalesOrderInfoActivity.startWithUserType(fragment.context, order, fragment.userType);
                } else {
                    ApplyRefundActivity.startApply(fragment.context, order, fragment.userType);
                }
                break;
            case "seller13":
                if (order.isRefund == 1) {
                    AfterSalesOrderInfoActivity.startWithUserType(fragment.context, order, fragment.userType);
                }
                break;
            case "seller12":
                if (order.isRefund == 1) {
                    AfterSalesOrderInfoActivity.startWithUserType(fragment.context, order, fragment.userType);
                } else {
                    ApplyRefundActivity.startApply(fragment.context, order, fragment.userType);
                }
                break;
            case "buyer13":
                if (order.isRefund == 1) {
                    AfterSalesOrderInfoActivity.startWithUserType(fragment.context, order, fragment.userType);
                } else {
                    ApplyRefundActivity.startApply(fragment.context, order, fragment.userType);
                }
                break;

        }
    }
}
