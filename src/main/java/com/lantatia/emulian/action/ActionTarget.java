/*
 * Contract for a routable item. ActionRouter switches on getTypeId() and treats getValue() as a
 * URL, an "id,id" pair or one of the KEY_ strings, depending on the type.
 */
package com.lantatia.emulian.action;

public interface ActionTarget {
    int TYPE_ADD_GOODS = 0;
    int TYPE_WEB = 7;
    int TYPE_SPECIAL = 8;
    int TYPE_MAIN = 9;
    int TYPE_SOURCE_DETAIL = 10;
    int TYPE_PURCHASE_LIST = 11;
    int TYPE_PURCHASE_DETAIL = 12;
    int TYPE_LOGISTIC = 13;
    int TYPE_SUB_PAGE = 14;

    /**
     * These keys are matched against getValue() when the type is TYPE_SUB_PAGE.
     */
    String KEY_ADD_GOODS = "addWGoods";
    String KEY_ADD_PURCHASE = "addWPurchase";
    String KEY_ORDER = "order";
    String KEY_ACCOUNT = "account";
    String KEY_TRUENAME = "truename";
    String KEY_COMPANY = "company";
    String KEY_BANK = "bank";
    String KEY_HOMEPAGE = "homepage";
    String KEY_PURCHASE_ORDER = "purchaseOrder";
    String KEY_MERCHANTS_LIST = "merchantsList";
    /**
     * These keys are matched against getValue() when the type is TYPE_SPECIAL.
     */
    String KEY_PRICE_TODAY = "priceToday";
    String KEY_EMU_CREDIT = "emuCredit";
    String KEY_SPEC_ORDER = "specOrder";

    String getValue();

    int getTypeId();

    /**
     * ActionRouter reads this only for TYPE_WEB, where it is passed on to BaseWebViewActivity.
     */
    boolean showToolbar();
}
