/*
 * Exercises the cashier, the screen where a placed order is paid, by balance, bank card, bank
 * transfer, a zero amount and two credit services. Each test seeds an order and funds through
 * Payments and server(), pays as the user would, then checks the order, payment-order and account
 * rows on the server. Server amounts are in cents while the screen shows yuan, so ¥1000.00 pairs
 * with 100000. Payments.cashier opens the cashier for an order. open instead launches it from a
 * plain activity with an explicit total, pay mode, start time and list of pay ways, which lets a
 * test fix the total or backdate the order. get fetches a page from the test server so a test can
 * act on a credit service's page. Many steps finish asynchronously, so tests wait with until
 * before asserting.
 */
package com.lantatia.emulian.activity.account;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.type;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.google.gson.JsonParser;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.activity.MainActivity;
import com.lantatia.emulian.activity.OrderInfoActivity;
import com.lantatia.emulian.activity.xmcredit.CreditApplyActivity;
import com.lantatia.emulian.activity.xmcredit.CreditDetailActivity;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.PTypeInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.X5WebViewFragment;
import com.lantatia.emulian.view.CustomProgressDialog;
import com.lantatia.emulian.view.webvideo.X5WebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Area 9: the cashier and the ways an order is paid. */
@RunWith(RobolectricTestRunner.class)
public class CashierJobsTest {

    @Test
    public void aDepositIsPaidFromTheBalanceBehindThePayPassword() {
        int oid = Payments.order("13802300011", 0, "50");
        // After Payments.order the current user is the buyer, whose id keys the account rows
        // checked later.
        int buyer = MainApplication.getCurrentUser().userid;
        // 150000 cents covers the 100000 that the ¥1000.00 deposit takes, leaving 50000.
        server().creditBalance(buyer, 150000);
        Payments.payword(Payments.PAYWORD);

        CashierActivity cashier = Payments.cashier(oid);
        assertEquals("¥1000.00", text(cashier, R.id.amount_tv));
        // the 30-minute window of a new order counts down
        Jobs.until(() -> text(cashier, R.id.count_down_tv).matches("(?s).*[0-2]\\d:[0-5]\\d.*"));
        Payments.pick(cashier, "余额支付");
        click(cashier, R.id.next_btn);
        Payments.typePassword(cashier, Payments.PAYWORD);
        // Paying from the balance leads straight to the order detail page and closes the cashier.
        Jobs.next(cashier, OrderInfoActivity.class);
        assertTrue(cashier.isFinishing());

        Map<String, Object> order = Payments.last("worder", "oid", oid);
        assertEquals(100000L, Trades.num(order.get("paidAmount")));
        assertEquals(2L, Trades.num(order.get("sellerOrderStatus")));
        assertEquals(50000L, Trades.num(Payments.last("account", "itemid", buyer).get("withdrawAmount")));
    }

    @Test
    public void theBalanceAfterPackingIsPaidInBalanceModeOnly() {
        int oid = Payments.order("13802300161", 0, "50");
        int buyer = MainApplication.getCurrentUser().userid;
        // 350000 cents covers the 100000 deposit and the 200000 balance due after packing, leaving
        // 150000.
        server().creditBalance(buyer, 350000);
        Payments.payword(Payments.PAYWORD);
        // the deposit was paid, then the seller packed the goods
        int poid = JsonParser.parseString(Payments.call(cb -> WalletApi.payByType(
                RuntimeEnvironment.getApplication(), buyer, oid, "balance", 0, cb)))
                .getAsJsonObject().get("poid").getAsInt();
        server().markPaid(poid);
        // The seller's mobile logs in to pack the order, then the buyer logs back in before the
        // cashier opens.
        login("13802300169");
        Trades.call("sendpack/worder.service", "oid", oid, "stockupNumber", "50");
        login("13802300161");

        CashierActivity cashier = Payments.cashier(oid);
        assertEquals("¥2000.00", text(cashier, R.id.amount_tv));
        // The balance due shows no countdown, and only one pay way is listed.
        assertEquals(View.GONE, cashier.findViewById(R.id.count_down_tv).getVisibility());
        assertEquals(1, cashier.payWayAdapter.getItemCount());
        Payments.pick(cashier, "余额支付");
        click(cashier, R.id.next_btn);
        Payments.typePassword(cashier, Payments.PAYWORD);
        Jobs.next(cashier, OrderInfoActivity.class);
        Map<String, Object> order = Payments.last("worder", "oid", oid);
        assertEquals(3L, Trades.num(order.get("buyerOrderStatus")));
        // paidAmount now holds the deposit plus the balance, 100000 + 200000.
        assertEquals(300000L, Trades.num(order.get("paidAmount")));
        assertEquals(150000L, Trades.num(Payments.row("account", buyer).get("withdrawAmount")));
    }

    @Test
    public void aWrongPayPasswordIsOfferedAgainAndTakesNothing() {
        int oid = Payments.order("13802300021", 0, "50");
        int buyer = MainApplication.getCurrentUser().userid;
        server().creditBalance(buyer, 150000);
        Payments.payword(Payments.PAYWORD);

        CashierActivity cashier = Payments.cashier(oid);
        Payments.pick(cashier, "余额支付");
        click(cashier, R.id.next_btn);
        // A wrong password pops an error dialog and leaves the balance at 150000.
        Payments.typePassword(cashier, "000000");
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog wrong = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付密码错误", shadowOf(wrong).getMessage().toString());
        assertEquals(150000L, Trades.num(Payments.last("account", "itemid", buyer).get("withdrawAmount")));

        // typed again, right this time, the same payment order goes through
        click(wrong.getButton(DialogInterface.BUTTON_POSITIVE));
        // After the dialog's positive button, the password is asked again and the right one pays.
        Payments.typePassword(cashier, Payments.PAYWORD);
        Jobs.next(cashier, OrderInfoActivity.class);
        assertEquals(100000L, Trades.num(Payments.last("worder", "oid", oid).get("paidAmount")));
        // Exactly one payment order exists for this order, so the retry reused it rather than
        // making a second one. Both sides go through String.valueOf so the match holds whatever
        // number type the row stores.
        assertEquals(1, server().rows("porder").stream().filter(p -> String.valueOf(oid).equals(String.valueOf(p.get("oid")))).count());
    }

    @Test
    public void withoutAPayPasswordTheCashierSendsToBindACardThenToSetThePassword() {
        int oid = Payments.order("13802300031", 0, "50");
        // No pay password is set and no card is bound for this buyer.
        server().creditBalance(MainApplication.getCurrentUser().userid, 150000);

        CashierActivity cashier = Payments.cashier(oid);
        Payments.pick(cashier, "余额支付");
        click(cashier, R.id.next_btn);
        // The first attempt stops at the bind form.
        Jobs.next(cashier, BindCardActivity.class);
        assertEquals("请先绑定银行卡，再设置支付密码", Jobs.toast());

        // With a card bound, the same button now leads to setting the password, and paidAmount
        // stays 0.
        Payments.card();
        click(cashier, R.id.next_btn);
        Jobs.next(cashier, PayPasswordActivity.class);
        assertEquals("请设置支付密码", Jobs.toast());
        assertEquals(0L, Trades.num(Payments.last("worder", "oid", oid).get("paidAmount")));
    }

    @Test
    public void aBalanceShortOfTheAmountIsRefusedOnTheSpot() {
        int oid = Payments.order("13802300041", 0, "50");
        // 99999 cents is one cent short of the 100000 the deposit needs.
        server().creditBalance(MainApplication.getCurrentUser().userid, 99999);
        Payments.payword(Payments.PAYWORD);

        CashierActivity cashier = Payments.cashier(oid);
        Payments.pick(cashier, "余额支付");
        click(cashier, R.id.next_btn);
        // The refusal is a toast shown at once, and no payment order is created on the server.
        assertEquals("余额不足", Jobs.toast());
        assertTrue(server().rows("porder").stream().noneMatch(p -> String.valueOf(oid).equals(String.valueOf(p.get("oid")))));
    }

    @Test
    public void aCardPaymentTheBankConfirmedEndsOnTheSuccessPage() {
        int oid = Payments.order("13802300051", 0, "50");
        Payments.card();
        CashierActivity cashier = Payments.cashier(oid);
        // Picking a bound card keeps the button's next-step label, and the click opens the card
        // payment page.
        Payments.pick(cashier, "中国工商银行");
        assertEquals("下一步", text(cashier, R.id.next_btn));
        click(cashier, R.id.next_btn);
        CardPayActivity pay = Jobs.next(cashier, CardPayActivity.class);
        // bankCardId is set once the card page has loaded, so the test waits for it before using
        // it.
        until(() -> pay.bankCardId > 0);
        assertEquals("¥1000.00", text(pay, R.id.amount_tv));
        assertEquals("中国工商银行", text(pay, R.id.card_name_tv));

        // Marks the payment keyed by bankCardId as confirmed on the server, so the SMS step below
        // succeeds; the declined test skips this step.
        server().markPaid(pay.bankCardId);
        type(pay, R.id.sms_code_et, server().smsCode(MainApplication.getCurrentUser().mobile));
        click(pay, R.id.ok_btn);
        // Success closes both the card page and the cashier, and shows the paid total.
        PayResultActivity result = Jobs.next(pay, PayResultActivity.class);
        assertTrue(pay.isFinishing());
        assertTrue(cashier.isFinishing());
        assertTrue(text(result, R.id.total_amount_tv).contains("1000.00"));
        assertEquals(2L, Trades.num(Payments.last("worder", "oid", oid).get("sellerOrderStatus")));

        click(result, R.id.order_detail_btn);
        Jobs.next(result, OrderInfoActivity.class);
    }

    @Test
    public void aCardPaymentTheBankDeclinesEndsOnTheFailurePage() {
        int oid = Payments.order("13802300061", 0, "50");
        Payments.card();
        CashierActivity cashier = Payments.cashier(oid);
        Payments.pick(cashier, "中国工商银行");
        click(cashier, R.id.next_btn);
        CardPayActivity pay = Jobs.next(cashier, CardPayActivity.class);
        until(() -> pay.bankCardId > 0);

        type(pay, R.id.sms_code_et, server().smsCode(MainApplication.getCurrentUser().mobile));
        click(pay, R.id.ok_btn);
        // The card page starts the result page for a result; Robolectric only records that intent,
        // so the test starts the result page from it.
        until(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        Intent failed = shadowOf(pay).getNextStartedActivityForResult().intent;
        PayResultActivity result = Jobs.start(PayResultActivity.class, failed);
        assertEquals("银行卡支付失败：发卡行拒绝交易", text(result, R.id.error_info_tv));
        // The failed attempt clears the SMS code field and leaves the cashier open with nothing
        // paid.
        assertEquals("", text(pay, R.id.sms_code_et));
        assertFalse(cashier.isFinishing());
        assertEquals(0L, Trades.num(Payments.last("worder", "oid", oid).get("paidAmount")));

        // "pay another way" closes the card page back to the cashier
        click(result, R.id.pay_other_way_btn);
        // Hands the result page's result code back to the card page, which then finishes.
        shadowOf(pay).receiveResult(failed, shadowOf(result).getResultCode(), null);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aFullOrderIsPaidByTransferWithUploadedVouchers() {
        // A full-pay order of 5 units whose total shows as ¥300.00 with no countdown.
        int oid = Payments.order("13802300071", 1, "5");
        // Grants the app's permissions so a photo can be picked below.
        Jobs.grantAll();
        CashierActivity cashier = Payments.cashier(oid);
        assertEquals("¥300.00", text(cashier, R.id.amount_tv));
        assertEquals(View.GONE, cashier.findViewById(R.id.count_down_tv).getVisibility());
        Payments.pick(cashier, "对公转账付款");
        click(cashier, R.id.next_btn);
        OfflinePayActivity offline = Jobs.next(cashier, OfflinePayActivity.class);
        // The bank account block is filled in after loading; its first child is a list of the
        // account's fields, with the payee name in row 3.
        until(() -> ((ViewGroup) offline.findViewById(R.id.bank_layout)).getChildCount() > 0);
        ListView account = (ListView) ((ViewGroup) offline.findViewById(R.id.bank_layout)).getChildAt(0);
        assertEquals("木材交易平台有限公司", ((TextView) Jobs.row(account, 3)
                .findViewById(R.id.list_item_text_view_value)).getText().toString());

        click(offline, R.id.ok_btn);
        // Confirming with no image only shows a toast asking for one.
        assertEquals("请上传图片", Jobs.toast());
        GridView images = offline.findViewById(R.id.img_gv);
        click(Jobs.row(images, 0).findViewById(R.id.image_view));
        Jobs.pickPhoto(offline);
        click(offline, R.id.ok_btn);
        // A confirm dialog comes before the upload, and a later dialog reports success in its
        // title.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> "上传成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        Map<String, Object> po = Payments.last("porder", "oid", oid);
        // The transfer leaves a payment order of type offline with one voucher and status 2, while
        // the order's paidAmount stays 0.
        assertEquals("offline", po.get("ptype"));
        assertEquals(1, ((List<?>) po.get("thumb")).size());
        assertEquals(2L, Trades.num(po.get("status")));
        assertEquals(0L, Trades.num(Payments.last("worder", "oid", oid).get("paidAmount")));

        // Dismissing the success dialog opens the order detail.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Jobs.next(offline, OrderInfoActivity.class);
    }

    @Test
    public void anOrderItsCouponCoversIsPaidAsZero() {
        login("13802300089");
        // The seller publishes goods at 60.00, so 5 units come to 300.00, which the 300.00 coupon
        // covers in full.
        int goods = Trades.publish("60.00");
        int buyer = login("13802300081").userid;
        int addr = Trades.address("零元");
        server().addCoupon(buyer, "300.00", "0");
        int oid = JsonParser.parseString(Trades.call("add/worder.service", "buyerId", buyer, "wgoodsId", goods,
                "requireQuantity", "5", "addrId", addr, "wPayType", 1, "discountAmount", "300.00", "shippingType", "1"))
                .getAsJsonObject().get("oid").getAsInt();
        // The cashier is opened with a total of 0.
        CashierActivity cashier = open(oid, 0, CashierActivity.PayMode.FULL, System.currentTimeMillis());
        until(() -> cashier.accountInfo != null);
        assertEquals("¥0.00", text(cashier, R.id.amount_tv));
        Payments.pick(cashier, "余额支付");
        // With nothing to pay, no password is asked and the result page opens; the payment order's
        // type is zero.
        click(cashier, R.id.next_btn);
        PayResultActivity result = Jobs.next(cashier, PayResultActivity.class);
        assertTrue(text(result, R.id.total_amount_tv).contains("0.00"));
        assertEquals(3L, Trades.num(Payments.last("worder", "oid", oid).get("buyerOrderStatus")));
        assertEquals("zero", Payments.last("porder", "oid", oid).get("ptype"));
    }

    @Test
    public void ljlCreditPaysThroughItsPageAndComesBackToTheResult() throws Exception {
        int oid = Payments.order("13802300091", 1, "5");
        int buyer = MainApplication.getCurrentUser().userid;
        // Gives the buyer 50000 cents of LJL credit; logging in again with the same mobile reloads
        // the current user after the grant.
        server().grantCredit(buyer, "LJL", 50000);
        login(MainApplication.getCurrentUser().mobile);
        // A total of 30000 shows as 300.00 on the result page and leaves 20000 of credit.
        CashierActivity cashier = open(oid, 30000, CashierActivity.PayMode.FULL, System.currentTimeMillis());
        until(() -> cashier.accountInfo != null);
        Payments.pick(cashier, "授信支付");
        click(cashier, R.id.next_btn);
        BaseWebViewActivity page = Jobs.next(cashier, BaseWebViewActivity.class);
        String link = page.getIntent().getStringExtra(X5WebViewFragment.PARAM_URL_KEY);
        // The credit option opens a web page on the test server's ljl pay path instead of paying
        // in the app.
        assertTrue(link, link.startsWith(server().baseUrl() + "/ljl/pay"));

        // the user confirms on the credit service's page, which then returns to the app's return url
        String confirmed = get(link + "&confirm=1");
        // Pulls the return address out of the page: everything after url= up to the next double
        // quote.
        String back = confirmed.replaceAll("(?s).*url=([^\"]+)\".*", "$1");
        assertTrue(back, back.startsWith(ApiEndpoints.paySuccessUrlPrefix));
        WebView web = (WebView) ((X5WebView) page
                .findViewById(R.id.web_view)).getView();
        // Hands the return address to the web view's client; true means the app took over the
        // load, which opens the result page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
        PayResultActivity result = Jobs.next(page, PayResultActivity.class);
        assertTrue(text(result, R.id.total_amount_tv).contains("300.00"));
        assertEquals(3L, Trades.num(Payments.last("worder", "oid", oid).get("buyerOrderStatus")));
        assertEquals(20000L, Trades.num(Payments.last("ljl", "itemid", buyer).get("creditCents")));
    }

    @Test
    public void ljlCreditNotRegisteredOpensItsSignedRegistrationPageAndShortCreditIsRefused() throws Exception {
        int oid = Payments.order("13802300101", 1, "5");
        int buyer = MainApplication.getCurrentUser().userid;
        // the user's profile names the ljl credit service, with which the company has not registered yet
        MainApplication.getCurrentUser().creditType = "LJL";
        CashierActivity cashier = open(oid, 30000, CashierActivity.PayMode.FULL, System.currentTimeMillis());
        Payments.pick(cashier, "授信支付");
        click(cashier, R.id.next_btn);
        BaseWebViewActivity page = Jobs.next(cashier, BaseWebViewActivity.class);
        String url = page.getIntent().getStringExtra(X5WebViewFragment.PARAM_URL_KEY);
        // The cashier opens the server's account page; fetching it submits the registration,
        // recorded as register_status 1.
        assertTrue(url, url.startsWith(server().baseUrl() + "/account?"));
        assertTrue(get(url).contains("已提交注册"));
        assertEquals(1L, Trades.num(Payments.last("ljl", "itemid", buyer).get("register_status")));

        // registered now, with a line short of the amount
        server().grantCredit(buyer, "LJL", 29999);
        // The same button is pressed again and this time the cashier refuses with a toast; no
        // payment order is created.
        click(cashier, R.id.next_btn);
        until(() -> "可用授信额度不足！".equals(Jobs.toast()));
        assertTrue(server().rows("porder").stream().noneMatch(p -> String.valueOf(oid).equals(String.valueOf(p.get("oid")))));
    }

    @Test
    public void xmCreditPaysBehindThePayPasswordAndShowsTheLoan() {
        int oid = Payments.order("13802300111", 1, "5");
        int buyer = MainApplication.getCurrentUser().userid;
        Payments.payword(Payments.PAYWORD);
        // Grants 50000 cents of XM credit; this path asks for the pay password, then shows the
        // loan.
        server().grantCredit(buyer, "XM", 50000);
        login(MainApplication.getCurrentUser().mobile);
        CashierActivity cashier = open(oid, 30000, CashierActivity.PayMode.FULL, System.currentTimeMillis());
        Payments.pick(cashier, "授信支付");
        click(cashier, R.id.next_btn);
        Payments.typePassword(cashier, Payments.PAYWORD);
        CreditDetailActivity loan = Jobs.next(cashier, CreditDetailActivity.class);
        Map<String, Object> row = Payments.last("lorder", "userId", buyer);
        // The loan row holds the 30000 paid, and the available credit drops from 50000 to 20000.
        assertEquals(30000L, Trades.num(row.get("amount")));
        assertEquals(3L, Trades.num(Payments.last("worder", "oid", oid).get("buyerOrderStatus")));
        assertEquals(20000L, Trades.num(Payments.last("xmcredit", "itemid", buyer).get("avaiCents")));
    }

    @Test
    public void xmCreditNotOpenedSendsToTheApplication() {
        int oid = Payments.order("13802300121", 1, "5");
        // the user's profile names the xm credit service, where nothing was applied for yet
        MainApplication.getCurrentUser().creditType = "XM";
        CashierActivity cashier = open(oid, 30000, CashierActivity.PayMode.FULL, System.currentTimeMillis());
        Payments.pick(cashier, "授信支付");
        click(cashier, R.id.next_btn);
        Jobs.next(cashier, CreditApplyActivity.class);
        // the cashier it returns to is not left waiting
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof CustomProgressDialog && d.isShowing()));
    }

    @Test
    public void aDepositPastItsThirtyMinutesOffersToOrderAgainOrGoBackToTheMarket() {
        int oid = Payments.order("13802300131", 0, "50");
        // The order is dated 31 minutes back, past its 30-minute window, so the cashier shows the
        // timeout dialog at once and the same text in the countdown field.
        CashierActivity cashier = open(oid, 100000, CashierActivity.PayMode.DEPOSIT, System.currentTimeMillis() - 31 * 60 * 1000L);
        AlertDialog timeout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("订单已超时，请重新下单", shadowOf(timeout).getMessage().toString());
        assertEquals("订单已超时，请重新下单", text(cashier, R.id.count_down_tv));
        // The dialog's negative button goes back to the main screen.
        click(timeout.getButton(DialogInterface.BUTTON_NEGATIVE));
        Jobs.next(cashier, MainActivity.class);
    }

    @Test
    public void withNoNetworkTheCashierShowsTheErrorViewAndRetries() {
        int oid = Payments.order("13802300141", 0, "50");
        // A one-element array carries the cashier out of the lambda, since a local assigned inside
        // a lambda must be effectively final.
        CashierActivity[] cashier = new CashierActivity[1];
        Jobs.offline(() -> {
            cashier[0] = open(oid, 100000, CashierActivity.PayMode.DEPOSIT, System.currentTimeMillis());
            until(() -> cashier[0].loadingView.isNetErr());
        });
        // Retrying after the offline block reloads the account info, after which a pay way can be
        // picked.
        click(cashier[0].loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> !cashier[0].loadingView.isNetErr() && cashier[0].accountInfo != null);
        Payments.pick(cashier[0], "余额支付");
    }

    @Test
    public void theCouponPageOpensItsWebPageWithTheHistoryMenu() {
        login("13802300151");
        String url = server().baseUrl() + "/static/coupon.html";
        // The title comes from the key_title extra and the page from the URL extra.
        CouponListActivity coupons = Jobs.start(CouponListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CouponListActivity.class).putExtra(X5WebViewFragment.PARAM_URL_KEY, url).putExtra("key_title", "我的优惠券"));
        WebView web = (WebView) ((X5WebView) coupons
                .findViewById(R.id.web_view)).getView();
        // Waits until the web view's last load is exactly the given URL.
        until(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("我的优惠券", coupons.getTitle().toString());
        Toolbar bar = coupons.findViewById(R.id.toolbar);
        assertEquals("邀请记录", bar.getMenu().findItem(R.id.action_history).getTitle().toString());
        // The history menu item is handled and leaves the coupon page open.
        assertTrue(shadowOf(coupons).clickMenuItem(R.id.action_history));
        assertFalse(coupons.isFinishing());
    }

    /** The cashier as the order confirm opens it just after placing the order, with the pay ways the goods allow. */
    private static CashierActivity open(int oid, long total, CashierActivity.PayMode mode, long addTime) {
        // Reads the order's category, goods id and sequence id from the server row, as the
        // launching screen passes them on.
        Map<String, Object> order = Payments.last("worder", "oid", oid);
        // All four pay ways are passed in, and each test picks one by its label.
        ArrayList<PTypeInfo> ways = new ArrayList<>(Arrays.asList(new PTypeInfo("balance", "余额支付"),
                new PTypeInfo("bankcard", "银行卡支付"), new PTypeInfo("credit", "授信支付"), new PTypeInfo("offline", "对公转账付款")));
        // A plain activity, built and set up, launches the cashier; Jobs.next then reads the
        // started intent from it.
        Activity confirm = Robolectric.buildActivity(Activity.class).setup().get();
        int catId = (int) Trades.num(order.get("catId"));
        int wgoodsId = (int) Trades.num(order.get("wgoodsId"));
        String seq = String.valueOf(order.get("wgoodsOrderSeqId"));
        // DEPOSIT and FULL only choose between the two static starters, which take the same
        // arguments.
        if (mode == CashierActivity.PayMode.DEPOSIT) {
            CashierActivity.startDepositPay(confirm, catId, wgoodsId, oid, total, addTime, ways, seq);
        } else {
            CashierActivity.startFullPay(confirm, catId, wgoodsId, oid, total, addTime, ways, seq);
        }
        return Jobs.next(confirm, CashierActivity.class);
    }

    /**
     * Reads the whole response body as UTF-8; try-with-resources closes the stream even when
     * reading fails.
     */
    private static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
