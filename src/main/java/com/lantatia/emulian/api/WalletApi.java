/*
 * Sends wallet and payment requests: account, ledger and recharge lookups, recharge, bank-card
 * binding, confirmation and unbinding, withdrawal, pay-password checks and resets, and paying
 * orders. Every call goes through HttpRequests.getPath except createPayment, which uses
 * getAbsolute on porderAdd. The PAY_TYPE_* constants are the values used for ptype, and
 * PAY_TYPE_BANKCARD is the one that makes payByType and createPayment add bank-card fields.
 * getBillList and getRechargeRecords share the static pageSize of 10.
 */
package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.RequestParams;

import java.util.List;

public class WalletApi {

    /**
     * Values for the ptype parameter. payByType and createPayment compare against
     * PAY_TYPE_BANKCARD to decide whether card fields are sent.
     */
    public static final String PAY_TYPE_BALANCE = "balance";
    public static final String PAY_TYPE_BANKCARD = "bankcard";
    public static final String PAY_TYPE_CREDIT = "credit";
    public static final String PAY_TYPE_OFFLINE = "offline";
    public static final String PAY_TYPE_ZERO = "zero";

    public static final String PAY_TYPE_ALIPAY = "alipay";

    public static final String PAY_TYPE_WGOODS = "wgoods";
    public static final String PAY_TYPE_TRK = "trk";

    public static final String TRK_ORDER_TYPE = "TRK_ORDER";

    /**
     * Sent as "bank" on every recharge. The field is static and not final, so changing it affects
     * every later recharge call.
     */
    private static String defaultBankType = "alipay";

    /**
     * Fixed mid sent with recharge, bill list, recharge-order and recharge-record requests.
     */
    private static final String RECHARGE_MID = "2";

    /**
     * Page size shared by getBillList and getRechargeRecords. It is static and mutable, so a
     * change applies to both.
     */
    private static int pageSize = 10;

    public static void getWalletAccount(Context context, int userid, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userid);
        HttpRequests.getPath(context, ApiEndpoints.oneAccount, params, callback);
    }

    public static void getBillList(Context context, String username, int page, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", RECHARGE_MID);
        params.put("username", username);
        params.put("page", page);
        params.put("pagesize", pageSize);
        HttpRequests.getPath(context, ApiEndpoints.listLedger, params, callback);
    }

    public static void listBankCards(Context context, int userid, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userid);
        HttpRequests.getPath(context, ApiEndpoints.listBankCard, params, callback);
    }

    public static void isPayPasswordSet(Context context, int userid, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userid);
        HttpRequests.getPath(context, ApiEndpoints.issetPayWdAccount, params, callback);
    }

    // 查询付款凭证
    public static void getPayCert(Context context, int poid, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // The order id is sent under the key oid, not poid.
        params.put("oid", poid);
        HttpRequests.getPath(context, ApiEndpoints.onePayCert, params, callback);
    }

    // 充值
    public static void recharge(Context context, String username, int amount, String mobile, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", RECHARGE_MID);
        params.put("username", username);
        params.put("bank", defaultBankType);
        // Amount is sent only when it is positive, so 0 or a negative value leaves it out. Mobile
        // is left out when it is null.
        if (amount > 0) {
            params.put("amount", amount);
        }
        if (mobile != null) {
            params.put("mobile", mobile);
        }
        HttpRequests.getPath(context, ApiEndpoints.addChargeV2, params, callback);
    }

    // 查询订单支付状态
    public static void getPayOrderStatus(Context context, String orderseqid, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // The string order sequence id is sent as poid.
        params.put("poid", orderseqid);
        HttpRequests.getPath(context, ApiEndpoints.onePOrder, params, callback);
    }

    // 解绑银行卡
    public static void unbindBankcard(Context context, int bankcardId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("bankcardId", bankcardId);
        HttpRequests.getPath(context, ApiEndpoints.deleteBankCard, params, callback);
    }

    // 银行卡付款验证
    public static void verifyPayment(Context context, int userid, String smsCode, int orderId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userid);
        params.put("smsCode", smsCode);
        // The orderId argument is sent as poid, alongside the SMS code and user id.
        params.put("poid", orderId);
        HttpRequests.getPath(context, ApiEndpoints.payBankCardPOrder, params, callback);
    }

    // 根据充值编号查询充值订单
    public static void queryOrderSeq(Context context, String order_seq_id, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", RECHARGE_MID);
        params.put("order_seq_id", order_seq_id);
        HttpRequests.getPath(context, ApiEndpoints.oneChargeV2, params, callback);
    }

    // 获取充值记录
    public static void getRechargeRecords(Context context, String username, int page, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", RECHARGE_MID);
        params.put("username", username);
        params.put("page", page);
        params.put("pagesize", pageSize);
        HttpRequests.getPath(context, ApiEndpoints.listCharge, params, callback);
    }

    // 根据借记卡卡号查询所属银行
    public static void listSupportedBanks(Context context, String cardNum, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("bankcardType", "debit");
        // The card number is sent as bankMark, and the card type is always fixed to debit.
        params.put("bankMark", cardNum);
        HttpRequests.getPath(context, ApiEndpoints.bankListBankCard, params, callback);
    }

    // 提现
    public static void withdraw(Context context, int userid, int bankcardId, long amount, String paywd, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userid);
        params.put("bankcardId", bankcardId);
        // The long amount is sent as its decimal string, so 12345L becomes "12345". No unit
        // conversion happens here.
        params.put("amount", String.valueOf(amount));
        // The pay password travels as sent under the key payWord, while verifyPayword uses the key
        // payword.
        params.put("payWord", paywd);
        HttpRequests.getPath(context, ApiEndpoints.cashAccount, params, callback);
    }

    // 绑定银行卡
    public static void bindBankcard(Context context, int userid, String bankCode, String bankType, String identity, String mobile,
                                    String truename, String cardNum, String bank, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // The argument order differs from the key order: mobile goes to bankMobile, cardNum to
        // cardNo, identity to cardPersonId and bank to bankBranch.
        params.put("userId", userid);
        params.put("bankCode", bankCode);
        params.put("bankType", bankType);
        params.put("bankMobile", mobile);
        params.put("truename", truename);
        params.put("cardNo", cardNum);
        params.put("cardPersonId", identity);
        params.put("bankBranch", bank);
        HttpRequests.getPath(context, ApiEndpoints.addBankCard, params, callback);
    }

    // 银行卡信息确认
    public static void confirmBankcardSms(Context context, int bankcardId, String sms, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("bankcardId", bankcardId);
        params.put("smsCode", sms);
        // Confirms a bound card with its bankcardId and the SMS code the user received.
        HttpRequests.getPath(context, ApiEndpoints.confirmCardBankCard, params, callback);
    }

    // 重置支付密码
    public static void resetPayPassword(Context context, int userid, String mobile, String sms, String password, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userid);
        params.put("mobile", mobile);
        params.put("smsCode", sms);
        // The new password goes under newPaywd, together with the mobile number and SMS code for
        // the same user.
        params.put("newPaywd", password);
        HttpRequests.getPath(context, ApiEndpoints.updatePayWdAccountV2, params, callback);
    }

    // 根据支付方式付款
    public static void payByType(Context context, int userid, int oid, String payType, int bankcardId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userid);
        params.put("oid", oid);
        params.put("ptype", payType);
        // bankcardId is sent only when payType equals "bankcard" and is ignored for any other
        // type. A null payType throws NullPointerException at equals.
        if (payType.equals(PAY_TYPE_BANKCARD)) {
            params.put("bankcardId", bankcardId);
        }
        HttpRequests.getPath(context, ApiEndpoints.addPOrder, params, callback);
    }

    // 验证支付密码
    public static void verifyPayword(Context context, int userid, String password, int poid, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userid);
        params.put("payword", password);
        params.put("poid", poid);
        HttpRequests.getPath(context, ApiEndpoints.payBalancePOrder, params, callback);
    }

    public static void createPayment(Context context, int oid, String pBiz, String pType, String pBizType, String pAmount,
                                     String mobile, int bankcardId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("oid", oid);
        params.put("pBiz", pBiz);
        params.put("ptype", pType);
        params.put("pBizType", pBizType);
        // pAmount is passed as the caller's string, unchanged.
        params.put("pAmount", pAmount);
        // For bank-card payments, both the card id and the mobile number are added. For every
        // other pType, both arguments are dropped.
        if (pType.equals(PAY_TYPE_BANKCARD)) {
            params.put("bankcardId", bankcardId);
            params.put("mobile", mobile);
        }
        HttpRequests.getAbsolute(context, ApiEndpoints.porderAdd, params, callback);
    }

    // 上传打款凭证
    public static void payOffline(Context context, int userid, List<String> thumbs, int pOrderId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userid);
        params.put("poid", pOrderId);
        // Thumbs are numbered from 1, so a list of three becomes thumb1, thumb2 and thumb3. An
        // empty list sends no thumb keys at all.
        for (int i = 0; i < thumbs.size(); i++) {
            params.put("thumb" + (i + 1), thumbs.get(i));
        }
        HttpRequests.getPath(context, ApiEndpoints.payOfflinePOrder, params, callback);
    }

    public static void listCompanyBankCards(Context context, int catId, int wgoodsId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // Here catId and wgoodsId go in as ints.
        params.put("catId", catId);
        params.put("wgoodsId", wgoodsId);
        HttpRequests.getPath(context, ApiEndpoints.listCompanyBankCard, params, callback);
    }

    public static void getGoodsPaymentType(Context context, String catId, String wgoodsId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // Fixed version and client type values sent with this query. catId and wgoodsId are
        // strings here, unlike listCompanyBankCards.
        params.put("v", "1.0");
        params.put("type", "app");
        params.put("catId", catId);
        params.put("wgoodsId", wgoodsId);
        HttpRequests.getPath(context, ApiEndpoints.listStatistics, params, callback);
    }
}
