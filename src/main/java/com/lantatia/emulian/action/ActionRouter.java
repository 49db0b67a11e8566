/*
 * Turns an ActionTarget into navigation. routeAction reads the target's type id and value, then
 * opens a web page, a native screen, or a nested route chosen by the value string. Many
 * destinations check MainApplication.isLoggedIn() and open LoginActivity instead when nobody is
 * logged in. The credit and home-page routes first send a network request, and a callback
 * (OpenCreditWebCallback, CreditStatusCallback or OpenInfoWebCallback) picks the screen when the
 * response arrives. Type ids and keys with no matching case do nothing and show no feedback.
 */
package com.lantatia.emulian.action;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.AccountActivity;
import com.lantatia.emulian.activity.BOMerchantListActivity;
import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.activity.DemandOrderActivity;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.activity.MainActivity;
import com.lantatia.emulian.activity.OrderListNewActivity;
import com.lantatia.emulian.activity.PurchaseDetailActivity;
import com.lantatia.emulian.activity.PurchaseListActivity;
import com.lantatia.emulian.activity.PurchaseOrdersActivity;
import com.lantatia.emulian.activity.SourceDetailActivity;
import com.lantatia.emulian.activity.auth.UserAuthActivity;
import com.lantatia.emulian.activity.logistic.LogisticHomeActivity;
import com.lantatia.emulian.activity.publish.PublishAndUpdatePurchaseActivity;
import com.lantatia.emulian.api.EnterpriseApi;
import com.lantatia.emulian.api.ShopApi;
import com.lantatia.emulian.api.XmCreditApi;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.AddGoodsHelper;
import com.lantatia.emulian.utils.NetworkUtils;

public class ActionRouter {
    public static void routeAction(Context context, ActionTarget target) {
        // A null target or an empty value stops routing. This check also covers TYPE_MAIN and
        // TYPE_PURCHASE_LIST, which never read the value but still need a non-empty one to get
        // past it.
        if (target == null || TextUtils.isEmpty(target.getValue())) return;
        // A type id with no case below matches nothing, so no screen opens.
        switch (target.getTypeId()) {
            case ActionTarget.TYPE_WEB:
                BaseWebViewActivity.openUrl(context, target.getValue(), target.showToolbar());
                break;
            case ActionTarget.TYPE_SPECIAL:
                openSpecialRoute(context, target.getValue());
                break;
            case ActionTarget.TYPE_MAIN:
                // The category ids come from AppPrefs, not from the target's value.
                MainActivity.startWithMarketCat(context, AppPrefs.getSourceCatIds());
                break;
            case ActionTarget.TYPE_SOURCE_DETAIL:
                // The value holds two comma-separated integers. For example, "12,34" opens
                // SourceDetailActivity with 12 and 34. "12" alone splits into one part, so routing
                // stops, and parts after the second are ignored. A non-numeric part makes
                // Integer.parseInt throw NumberFormatException, which is not caught here.
                String[] ids = target.getValue().split(",");
                if (ids.length < 2) break;
                SourceDetailActivity.start(context, Integer.parseInt(ids[0]), Integer.parseInt(ids[1]));
                break;
            case ActionTarget.TYPE_PURCHASE_LIST:
                // -1 is passed as the category argument, and the value is not read.
                PurchaseListActivity.startWithCategory(context, -1);
                break;
            case ActionTarget.TYPE_PURCHASE_DETAIL:
                // Uses the same "a,b" integer format and the same rules as the source detail case,
                // but passes the pair to PurchaseDetailActivity.
                String[] detail = target.getValue().split(",");
                if (detail.length < 2) break;
                PurchaseDetailActivity.start(context, Integer.parseInt(detail[0]), Integer.parseInt(detail[1]));
                break;
            case ActionTarget.TYPE_LOGISTIC:
                if (MainApplication.isLoggedIn()) {
                    LogisticHomeActivity.start(context);
                } else {
                    LoginActivity.start(context);
                }
                break;
            case ActionTarget.TYPE_SUB_PAGE:
                // key cannot be null here because of the empty check at the top, so the string
                // switch does not throw. A key with no case opens nothing.
                String key = target.getValue();
                switch (key) {
                    case ActionTarget.KEY_ADD_GOODS:
                        if (MainApplication.isLoggedIn()) {
                            AddGoodsHelper.startAddGoods(context);
                        } else {
                            LoginActivity.start(context);
                        }
                        break;
                    case ActionTarget.KEY_ADD_PURCHASE:
                        if (MainApplication.isLoggedIn()) {
                            PublishAndUpdatePurchaseActivity.startPublishActivity(context);
                        } else {
                            LoginActivity.start(context);
                        }
                        break;
                    case ActionTarget.KEY_ORDER:
                        if (MainApplication.isLoggedIn()) {
                            OrderListNewActivity.startOrderListNew(context);
                        } else {
                            LoginActivity.start(context);
                        }
                        break;
                    case ActionTarget.KEY_ACCOUNT:
                        if (MainApplication.isLoggedIn()) {
                            AccountActivity.start(context);
                        } else {
                            LoginActivity.start(context);
                        }
                        break;
                    case ActionTarget.KEY_TRUENAME:
                        // The three auth keys open UserAuthActivity without a login check. The
                        // bank key passes "corAccount" rather than its own string.
                        UserAuthActivity.start(context, "truename");
                        break;
                    case ActionTarget.KEY_COMPANY:
                        UserAuthActivity.start(context, "company");
                        break;
                    case ActionTarget.KEY_BANK:
                        UserAuthActivity.start(context, "corAccount");
                        break;
                    case ActionTarget.KEY_HOMEPAGE:
                        // Passes the stored user's id, or -1 when AppPrefs holds no user.
                        // openUserCenter checks login again itself, so a caller who is not logged
                        // in gets LoginActivity.
                        openUserCenter(context, AppPrefs.getUser() != null ? AppPrefs.getUser().userid : -1);
                        break;
                    case ActionTarget.KEY_PURCHASE_ORDER:
                        if (MainApplication.isLoggedIn()) {
                            PurchaseOrdersActivity.start(context);
                        } else {
                            LoginActivity.start(context);
                        }
                        break;
                    case ActionTarget.KEY_MERCHANTS_LIST:
                        if (MainApplication.isLoggedIn()) {
                            BOMerchantListActivity.launch(context);
                        } else {
                            LoginActivity.start(context);
                        }
                        break;
                }
                break;
        }
    }

    //进入商城授信
    private static void openGoodsCredit(Context context) {
        // With no network, the user sees only a net_err toast and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context, false)) {
            Toast.makeText(context, R.string.net_err, Toast.LENGTH_SHORT).show();
            return;
        }
        // The page address arrives asynchronously, and OpenCreditWebCallback opens it on success.
        EnterpriseApi.submitEnterpriseInfo(context, new OpenCreditWebCallback(context));
    }

    //打开个人主页
    public static void openUserCenter(Context context, int userid) {
        // context must be a BaseActivity because it is cast to show a waiting indicator.
        // OpenInfoWebCallback stops that indicator on both success and failure, and userid is sent
        // as given, including -1.
        if (MainApplication.isLoggedIn()) {
            ((BaseActivity) context).waitingSomething(context.getString(R.string.working));
            ShopApi.getUserShop(context, userid, new OpenInfoWebCallback(context));
        } else {
            LoginActivity.start(context);
        }
    }

    private static void openSpecialRoute(Context context, String value) {
        // value is non-null because routeAction already rejected empty values. Keys with no case
        // do nothing.
        switch (value) {
            case ActionTarget.KEY_PRICE_TODAY:
                // Opens a fixed AppConstants URL and needs no login.
                BaseWebViewActivity.openUrl(context, AppConstants.erlianhaoteUrl);
                break;
            case ActionTarget.KEY_EMU_CREDIT:
                if (MainApplication.isLoggedIn()) {
                    if (TextUtils.isEmpty(MainApplication.getCurrentUser().creditType)) {//没有授信种类时不处理
                        return;
                    }
                    // Only "LJL" and "XM" lead anywhere. Any other non-empty creditType leaves the
                    // user on the current screen.
                    if (MainApplication.getCurrentUser().creditType.equals("LJL")) {   //进入商城的授信页面
                        openGoodsCredit(context);
                    } else if (MainApplication.getCurrentUser().creditType.equals("XM")) {    //进入XM的授信页面
                        openXmCredit(context);
                    }
                } else {
                    LoginActivity.start(context);
                }
                break;
            case ActionTarget.KEY_SPEC_ORDER:
                // Opens without a login check.
                DemandOrderActivity.start(context);
                break;
        }
    }

    //进入XM的授信页面
    private static void openXmCredit(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context, false)) {
            Toast.makeText(context, R.string.net_err, Toast.LENGTH_SHORT).show();
            return;
        }
        // The user id comes from MainApplication.getCurrentUser(). CreditStatusCallback picks the
        // apply, account or result screen from the reply.
        XmCreditApi.requestXmCreditStatus(context, MainApplication.getCurrentUser().userid, new CreditStatusCallback(context));
    }
}
