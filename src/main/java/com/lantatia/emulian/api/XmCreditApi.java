/*
 * Builds credit-account, loan and repayment requests for the xm credit type and sends them through
 * HttpRequests.getPath; the reply reaches only the caller's callback. Every call except
 * listAreaCodes sets creditType to xm and v to 3.4. The account key xmcaccId comes from a caller
 * argument in the pay, account and status calls, but from the current user's id in the loan,
 * repay, bill and submit calls. submitCreditInfo flattens a CreAccountInfo into one flat parameter
 * set and uses resolveCityCode to choose the city codes.
 */
package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.bean.xmcredit.CreAccountInfo;
import com.lantatia.emulian.bean.xmcredit.CreditInfoHouse;
import com.lantatia.emulian.bean.xmcredit.CreditInfoWork;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.utils.MoneyUtils;

public class XmCreditApi {
    /**
     * Targets the given account, with orderId sent as poid and payword passed through unchanged to
     * addLOrder.
     */
    public static void requestXmCreditPay(Context context, int accountId, String payword, int orderId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("creditType", "xm");
        params.put("xmcaccId", accountId);

        params.put("poid", orderId);
        params.put("payword", payword);
        params.put("v", "3.4");

        HttpRequests.getPath(context, ApiEndpoints.addLOrder, params, callback);
    }

    /**
     * Sends no parameters, because the area code list needs no user or order data.
     */
    public static void listAreaCodes(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        HttpRequests.getPath(context, ApiEndpoints.codeListAreas, params, callback);
    }


    /**
     * Sends the same parameters as requestXmCreditStatus; only the endpoint differs,
     * ccheckCreditInfo here versus oneCreditAccount there.
     */
    public static void requestXmCreditAccount(Context context, int id, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("creditType", "xm");
        params.put("xmcaccId", id);
        params.put("v", "3.4");
        HttpRequests.getPath(context, ApiEndpoints.ccheckCreditInfo, params, callback);
    }

    public static void requestXmCreditStatus(Context context, int id, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("creditType", "xm");
        params.put("xmcaccId", id);
        params.put("v", "3.4");
        HttpRequests.getPath(context, ApiEndpoints.oneCreditAccount, params, callback);
    }

    /**
     * The loan, repay and bill calls use the current user's id as xmcaccId, so they act on the
     * signed-in user's account rather than on an account id passed in.
     */
    public static void requestXmCreditLoan(Context context, int orderId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("creditType", "xm");
        params.put("loid", orderId);
        params.put("xmcaccId", MainApplication.getCurrentUser().userid);
        params.put("v", "3.4");
        HttpRequests.getPath(context, ApiEndpoints.oneLOrder, params, callback);
    }

    public static void requestXmCreditRepay(Context context, int orderId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("creditType", "xm");
        params.put("loid", orderId);
        params.put("xmcaccId", MainApplication.getCurrentUser().userid);
        params.put("v", "3.4");
        HttpRequests.getPath(context, ApiEndpoints.addLRepayment, params, callback);
    }

    public static void requestXmCreditBill(Context context, int orderId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("creditType", "xm");
        params.put("loid", orderId);
        params.put("xmcaccId", MainApplication.getCurrentUser().userid);
        params.put("v", "3.4");
        HttpRequests.getPath(context, ApiEndpoints.prequeryLRepayment, params, callback);
    }

    public static void submitCreditInfo(Context context, CreAccountInfo creAccountInfo, HttpRequests.Callback callback) {

        RequestParams params = new RequestParams();
        params.put("creditType", "xm");
        params.put("xmcaccId", MainApplication.getCurrentUser().userid);
        params.put("v", "3.4");

        params.put("custType", creAccountInfo.custType);
        // The phone sent is always the current user's mobile, not a value from creAccountInfo.
        params.put("custPhone", MainApplication.getCurrentUser().mobile);
        params.put("resType", creAccountInfo.mbXMCreditInfoHouse.resideType);
        params.put("resPro", creAccountInfo.mbXMCreditInfoHouse.residePro);
        /***
         * 市级 直辖市传省级代码
         */
        CreditInfoHouse mbXMCreditInfoHouse = creAccountInfo.mbXMCreditInfoHouse;
        // The city code goes through resolveCityCode, so a province on its list replaces the city
        // code.
        params.put("resCity", resolveCityCode(mbXMCreditInfoHouse.residePro,mbXMCreditInfoHouse.resideCity));
        params.put("resArea", creAccountInfo.mbXMCreditInfoHouse.resideArea);
        params.put("resAddr", creAccountInfo.mbXMCreditInfoHouse.resideAddr);

        params.put("custEmail", creAccountInfo.custEmail);
        params.put("cpName", creAccountInfo.mbXMCreditInfoMarry.coupleName);
        params.put("cpPhone", creAccountInfo.mbXMCreditInfoMarry.couplePhone);
        params.put("cpPid", creAccountInfo.mbXMCreditInfoMarry.couplePid);
        params.put("hasChild", creAccountInfo.mbXMCreditInfoMarry.hasChild);

        params.put("carNum", creAccountInfo.mbXMCreditInfoCar.carNum);

        // Only the first two contacts are sent, as name1/conPhone1/relation1 and
        // name2/conPhone2/relation2. The list must hold at least two entries or get(1) throws, and
        // any further contacts are ignored.
        params.put("name1", creAccountInfo.contacts.get(0).name);
        params.put("conPhone1", creAccountInfo.contacts.get(0).phone);
        params.put("relation1", creAccountInfo.contacts.get(0).relation);

        params.put("name2", creAccountInfo.contacts.get(1).name);
        params.put("conPhone2", creAccountInfo.contacts.get(1).phone);
        params.put("relation2", creAccountInfo.contacts.get(1).relation);


        params.put("bankName", creAccountInfo.mbXMCreditInfoBankcard.bankName);
        params.put("bankcardNum", creAccountInfo.mbXMCreditInfoBankcard.bankcardNum);
        params.put("bankPhone", creAccountInfo.mbXMCreditInfoBankcard.bankPhone);
        params.put("bankBranch", creAccountInfo.mbXMCreditInfoBankcard.bankBranch);

        params.put("creBankName", creAccountInfo.mbXMCreditInfoBankcard.creditBankName);
        params.put("creBankCard", creAccountInfo.mbXMCreditInfoBankcard.creditCardNum);
        params.put("crePhone", creAccountInfo.mbXMCreditInfoBankcard.creditPhone);
        // creditLimit is sent as stored, without the cents conversion that is applied to income
        // below.
        params.put("creLimit", creAccountInfo.mbXMCreditInfoBankcard.creditLimit);
        params.put("authDate", creAccountInfo.mbXMCreditInfoBankcard.authDate);
        params.put("comName", creAccountInfo.mbXMCreditInfoWork.comName);
        params.put("comPhone", creAccountInfo.mbXMCreditInfoWork.comPhone);
        params.put("comPro", creAccountInfo.mbXMCreditInfoWork.comPro);
        /**
         * 市级 直辖市传省级代码
         */
        CreditInfoWork mbXMCreditInfoWork = creAccountInfo.mbXMCreditInfoWork;
        params.put("comCity", resolveCityCode(mbXMCreditInfoWork.comPro,mbXMCreditInfoWork.comCity));
        params.put("comArea", creAccountInfo.mbXMCreditInfoWork.comArea);
        params.put("comLoc", creAccountInfo.mbXMCreditInfoWork.comLoc);
        params.put("workLife", creAccountInfo.mbXMCreditInfoWork.workLife);
        // Income is converted to cents by MoneyUtils before sending.
        params.put("income", MoneyUtils.toCents(creAccountInfo.mbXMCreditInfoWork.income));
        params.put("licenseProof", creAccountInfo.licenseProof);
        params.put("bankCardPositive", creAccountInfo.bankCardPositive);
        params.put("bankCardNegative", creAccountInfo.bankCardNegative);
        params.put("shopBackground", creAccountInfo.shopBackground);
        params.put("rightProof", creAccountInfo.rightProof);
        HttpRequests.getPath(context, ApiEndpoints.addCreditAccount, params, callback);
    }

    // 直辖市以省级代码作为市级代码
    public static String resolveCityCode(String province,String cityCode){
        boolean isDirectCity = province.equals("110000") || province.equals("120000") ||
                province.equals("310000") || province.equals("500000");
        if (isDirectCity){
            return province;
        }
        return cityCode;
    }
}
