/*
 * Holds the order counts for the new-order tabs, four per side. getOrderNum maps a tab type from
 * TabNewOrderListFragment to the matching counter, so tab code does not need to know the field
 * names.
 */
package com.lantatia.emulian.bean;

import com.lantatia.emulian.fragment.neworder.TabNewOrderListFragment;

/**
 * 新版订单各标签下的订单数，买家和卖家分开
 */
public class WNewOrderNum {

    public int buyerAllNum;
    public int buyerWaitConfirmNum;
    public int buyerConfirmNum;
    public int buyerCancelNum;
    public int sellerAllNum;
    public int sellerWaitConfirmNum;
    public int sellerConfirmNum;
    public int sellerCancelNum;

    /**
     * 标签对应的订单数，orderNum 为 null 时为 0
     */
    public static int getOrderNum(TabNewOrderListFragment.OrderTabType type, WNewOrderNum orderNum) {
        // A null counts object yields 0 for every tab type.
        if (orderNum == null) return 0;
        // Each buyer and seller tab maps to its own field, e.g. SELLER_CONFIRM_NUM returns
        // sellerConfirmNum; any enum value not listed falls to default and returns 0.
        switch (type) {
            case BUYER_ALL_NUM:
                return orderNum.buyerAllNum;
            case BUYER_WAIT_CONFIRM_NUM:
                return orderNum.buyerWaitConfirmNum;
            case BUYER_CONFIRM_NUM:
                return orderNum.buyerConfirmNum;
            case BUYER_CANCEL_NUM:
                return orderNum.buyerCancelNum;
            case SELLER_ALL_NUM:
                return orderNum.sellerAllNum;
            case SELLER_WAIT_CONFIRM_NUM:
                return orderNum.sellerWaitConfirmNum;
            case SELLER_CONFIRM_NUM:
                return orderNum.sellerConfirmNum;
            case SELLER_CANCEL_NUM:
                return orderNum.sellerCancelNum;
            default:
                return 0;
        }
    }
}
