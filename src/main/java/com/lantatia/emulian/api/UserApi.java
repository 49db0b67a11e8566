/*
 * Static helpers for login, registration, SMS codes, profile updates and identity verification:
 * each fills a RequestParams with fixed markers such as mid or v plus caller data, then hands it
 * to HttpRequests, whose callback alone receives the server reply. Most calls go through getPath;
 * updateUserInfo and registerPushWithMobile use postPath, and requestAppConfig uses
 * getWithTimestamp. Methods that read MainApplication.getCurrentUser() need a current user to
 * exist, whereas the login, registration and SMS code calls take all identity data as arguments.
 * Several calls also add the stored device id from AppPrefs.
 */
package com.lantatia.emulian.api;

import android.content.Context;
import android.text.TextUtils;

import com.lantatia.emulian.bean.AuthCompInfo;
import com.lantatia.emulian.bean.AuthCorInfo;
import com.lantatia.emulian.bean.AuthTNInfo;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.RequestParams;

public class UserApi {

    public static final String SMS_TYPE_1 = "sms001";
    public static final String SMS_TYPE_2 = "sms002";
    public static final String SMS_TYPE_3 = "sms003";
    public static final String SMS_TYPE_4 = "sms004";
    public static final String SMS_TYPE_5 = "sms005";
    public static final String SMS_TYPE_6 = "sms006";
    public static final String SMS_TYPE_7 = "sms007";
    public static final String SMS_TYPE_8 = "sms008";
    public static final String SMS_TYPE_9 = "sms009";

    /**
     * The SMS code and mobile are sent alongside the third-party openid and unionid, and status is
     * passed through unchanged, so one call carries both the phone verification and the
     * third-party identity to addAuth.
     */
    public static void requestThirdPartyLogin(Context context, String mobile, String smsCode, String site, String openid, String unionid, int status, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("site", site);
        params.put("openid", openid); //第三方用户id
        params.put("unionid", unionid); //第三方统一标识
        params.put("smscode", smsCode); //验证码
        params.put("mobile", mobile);
        params.put("v","3.4");
        params.put("status",status);
        HttpRequests.getPath(context, ApiEndpoints.addAuth, params, callback);
    }

    /**
     * Registration goes to bindAuth with fixed mid and regid values alongside the caller's mobile,
     * SMS code and password.
     */
    public static void requestRegister(Context context, String smscode, String mobile, String password, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "2");
        params.put("smscode", smscode);
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("regid", "6");
        HttpRequests.getPath(context, ApiEndpoints.bindAuth, params, callback);
    }

    public static void requestSmsCode(Context context, String phone, String template, String imgCode, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "1");
        params.put("phone", phone);
        // The debug marker comes from AppConstants.defaultFlagThree and is not tied to the build
        // type here.
        params.put("mb_debug", String.valueOf(AppConstants.defaultFlagThree));
        params.put("template", template);
        /*默认传1000,如果输入了图片验证码,传图片验证码 */
        params.put("imgCode", TextUtils.isEmpty(imgCode) ? "1000" : imgCode);
        params.put("v", "3.6");
        // The stored device id from AppPrefs is sent with every SMS code request.
        params.put("deviceId", AppPrefs.getDeviceId());
        HttpRequests.getPath(context, ApiEndpoints.sendSms, params, callback);
    }


    /**
     * Unlike requestThirdPartyLogin, no mobile or SMS code is sent; only the third-party ids and
     * the device id reach remoteAuth.
     */
    public static void requestBindThirdParty(Context context, String openid, String unionid, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("openid", openid); //第三方用户id
        params.put("unionid", unionid); //第三方统一标识
        params.put("deviceId", AppPrefs.getDeviceId());
        params.put("v","3.4");
        HttpRequests.getPath(context, ApiEndpoints.remoteAuth, params, callback);
    }


    /*
    执行登录验证
    accountname
    password
     */
    public static void requestLogin(Context context, String account, String password, HttpRequests.Callback callback) {
        // mid and option are fixed; only the account, the password and the stored device id vary
        // between calls.
        RequestParams params = new RequestParams();
        params.put("mid", "2");
        params.put("option", "mobile");
        params.put("accountname", account);
        params.put("password", password);
        params.put("deviceId", AppPrefs.getDeviceId());
        HttpRequests.getPath(context, ApiEndpoints.localAuth, params, callback);
    }

    /**
     * The auth argument is sent as type to cancelValidate for the current user.
     */
    public static void requestAuthStatus(Context context, String auth, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("type", auth);
        HttpRequests.getPath(context, ApiEndpoints.cancelValidate, params, callback);
    }

    /**
     * Updates one profile field per call: the caller chooses both the key and its value, which are
     * posted alongside the fixed mid and the given uid and regid. Because the key is free-form,
     * callers must use a field name that updateAuth accepts.
     */
    public static void updateUserInfo(Context context, int userId, int regid, String key, String value, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "2");
        params.put("uid", userId);
        params.put("regid", regid);
        params.put(key, value);
        HttpRequests.postPath(context, ApiEndpoints.updateAuth, params, callback);
    }

    /*获取用户认证信息*/
    public static void listAuthRecords(Context context, int userid, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userid);
        HttpRequests.getPath(context, ApiEndpoints.listValidate, params, callback);
    }

    public static void requestMobileCheck(Context context, String mobile, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        HttpRequests.getPath(context, ApiEndpoints.oneImgVerification, params, callback);
    }

    public static void requestVerifySmsCode(Context context, String mobile, String smsCode, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("smscode", smsCode);
        params.put("v", "3.4");
        HttpRequests.getPath(context, ApiEndpoints.smsAuth, params, callback);
    }

    /**
     * Posts the mobile and SMS code to updateAuth, with the same fixed mid and the given uid and
     * regid that updateUserInfo sends.
     */
    public static void registerPushWithMobile(Context context, int userId, int regid, String mobile, String smsCode, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "2");
        params.put("uid", userId);
        params.put("regid", regid);
        params.put("mobile", mobile);
        params.put("smscode", smsCode);
        HttpRequests.postPath(context, ApiEndpoints.updateAuth, params, callback);
    }

    /*获取企业基本信息*/
    public static void requestUserDetail(Context context, int uid, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        HttpRequests.getPath(context, ApiEndpoints.oneCompany, params, callback);
    }

    /**
     * Uses getWithTimestamp instead of getPath and passes doorGodAuth as both path arguments; no
     * user id is sent.
     */
    public static void requestAppConfig(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "1");
        HttpRequests.getWithTimestamp(context, params, ApiEndpoints.doorGodAuth,ApiEndpoints.doorGodAuth,callback);
    }

    /*获取用户认证基本信息*/
    public static void listAuthRecords(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        HttpRequests.getPath(context, ApiEndpoints.listValidate, params, callback);
    }


    /*获取指定用户的认证基本信息*/
    public static void requestUserProfileById(Context context,int userid, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userid);
        HttpRequests.getPath(context, ApiEndpoints.listValidate, params, callback);
    }

    /*获取具体信息*/
    public static void requestAuthByType(Context context, String type, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("type", type);
        HttpRequests.getPath(context, ApiEndpoints.oneValidate, params, callback);
    }

    public static void requestAuthByTypeForUser(Context context, String type, int userId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("type", type);
        HttpRequests.getPath(context, ApiEndpoints.oneValidate, params, callback);
    }

    /*提交认证信息*/
    public static void submitAuth(Context context, BaseAuthInfo baseAuthInfo, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("type", baseAuthInfo.type);
        // Image keys start unnumbered: three images produce thumb, thumb1 and thumb2, unlike
        // submitShipment, which numbers its keys from thumb1.
        for (int i = 0; i < baseAuthInfo.images.size(); i++) {
            params.put("thumb" + (i == 0 ? "" : i), baseAuthInfo.images.get(i));
        }
        // Each case casts on the assumption that the object's class matches its type string:
        // truename to AuthTNInfo, company to AuthCompInfo and corAccount to AuthCorInfo. A
        // mismatch throws ClassCastException, a null type throws NullPointerException at the
        // switch, and any other type sends only the user id, the type and the images.
        switch (baseAuthInfo.type) {
            case "truename":
                AuthTNInfo authTNInfo = (AuthTNInfo) baseAuthInfo;
                params.put("title", authTNInfo.truename);
                params.put("cerType", authTNInfo.certificateType);
                params.put("cerNum", authTNInfo.certificateNum);
                break;
            case "company":
                AuthCompInfo authCompInfo = (AuthCompInfo) baseAuthInfo;
                params.put("title", authCompInfo.company);
                params.put("isUnify", authCompInfo.isUnify);
                // An isUnify of 0 sends the unified credit code; any other value sends the
                // registration code instead, so only one of the two is submitted.
                if (authCompInfo.isUnify == 0) {
                    params.put("creditCode", authCompInfo.unifiedCreditCode);
                } else {
                    params.put("registerCode", authCompInfo.registerCode);
                }
                break;
            case "corAccount":
                AuthCorInfo authCorInfo = (AuthCorInfo) baseAuthInfo;
                params.put("title", authCorInfo.cAccount);
                params.put("cAccountType", authCorInfo.cAccountType);
                params.put("cAccountNum", authCorInfo.cAccountNum);
                params.put("cAccBankCode", authCorInfo.cAccBankCode);
                // The card type is a fixed label, not a value taken from AuthCorInfo.
                params.put("cAccBankcardType", "储蓄卡");
                params.put("cAccBankBranch", authCorInfo.cAccBankBranch);
                params.put("cAccMobile", authCorInfo.cAccMobile);
                break;
        }
        HttpRequests.getPath(context, ApiEndpoints.addValidate, params, callback);
    }


    /**
     * This endpoint takes camel-case smsCode and newPasswd keys, unlike the smscode key used by
     * the other SMS calls.
     */
    public static void requestResetPassword(Context context, String mobile, String smsCode, String password, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        params.put("newPasswd", password);
        HttpRequests.getPath(context, ApiEndpoints.updatePasswdAuth, params, callback);
    }
}
