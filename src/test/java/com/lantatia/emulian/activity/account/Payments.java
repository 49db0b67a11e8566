package com.lantatia.emulian.activity.account;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.activity.OrderInfoActivity;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.PayPasswordFragment;
import com.lantatia.emulian.utils.EncodeUtils;
import com.lantatia.emulian.view.LoadingView;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

/** The state a payment test starts from: a buyer with an order to pay, a pay password, a card. */
public final class Payments {

    public static final String PAYWORD = "135790";

    /**
     * A seller (mobile + "9") publishes a 60.00 source; the buyer (logged in after) orders the
     * quantity with the pay type (0 deposit of 1000.00, 1 full). Returns the order's oid.
     */
    public static int order(String buyer, int wPayType, String quantity) {
        login(buyer.substring(0, buyer.length() - 1) + "9");
        int goods = Trades.publish("60.00");
        User user = login(buyer);
        int addr = Trades.address("周" + buyer.substring(buyer.length() - 2));
        JsonObject o = JsonParser.parseString(Trades.call("add/worder.service", "buyerId", user.userid, "wgoodsId", goods,
                "requireQuantity", quantity, "addrId", addr, "wPayType", wPayType, "depositAmount", "1000.00",
                "shippingType", "1")).getAsJsonObject();
        return o.get("oid").getAsInt();
    }

    /** The logged-in user sets the pay password through the app's own calls (SMS code, then reset). */
    public static void payword(String password) {
        User u = MainApplication.getCurrentUser();
        call(cb -> UserApi.requestSmsCode(RuntimeEnvironment.getApplication(), u.mobile, "sms009", "", cb));
        call(cb -> WalletApi.resetPayPassword(RuntimeEnvironment.getApplication(), u.userid, u.mobile,
                server().smsCode(u.mobile), EncodeUtils.encode(password, "UTF-8"), cb));
    }

    /** The logged-in user binds an ICBC card (confirmed by its SMS code); its bankcardId. */
    public static int card() {
        User u = MainApplication.getCurrentUser();
        String reply = call(cb -> WalletApi.bindBankcard(RuntimeEnvironment.getApplication(), u.userid, "ICBC", "debit",
                "110101199001011234", u.mobile, "周卡", "6222020000001234", "北京分行", cb));
        int id = JsonParser.parseString(reply).getAsJsonObject().get("bankcardId").getAsInt();
        call(cb -> WalletApi.confirmBankcardSms(RuntimeEnvironment.getApplication(), id, server().smsCode(u.mobile), cb));
        return id;
    }

    /** The buyer opens the order's detail and taps its pay button: the cashier. */
    public static CashierActivity cashier(int oid) {
        OrderInfoActivity detail = Jobs.start(OrderInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderInfoActivity.class).putExtra("id_order", oid).putExtra("_user_type", "buyer"));
        LoadingView loading = detail.findViewById(R.id.loading_view);
        until(() -> !loading.isLoading() && !loading.isNetErr());
        click(detail, R.id.confirm_tv);
        CashierActivity cashier = Jobs.next(detail, CashierActivity.class);
        until(() -> cashier.accountInfo != null && cashier.loadingView.getVisibility() != View.VISIBLE);
        return cashier;
    }

    /** Taps the pay way whose row shows the name. */
    public static void pick(CashierActivity cashier, String name) {
        RecyclerView list = cashier.findViewById(R.id.recycler_view);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.name_tv);
            if (name.equals(row.getText().toString())) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no pay way " + name);
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /** Types the six digits on the pay password dialog the screen shows now. */
    public static PayPasswordFragment typePassword(FragmentActivity screen, String password) {
        until(() -> screen.getSupportFragmentManager().findFragmentByTag("password_frag") != null);
        PayPasswordFragment fragment = (PayPasswordFragment) screen.getSupportFragmentManager().findFragmentByTag("password_frag");
        Dialog dialog = fragment.getDialog();
        for (char c : password.toCharArray()) {
            Jobs.click(Jobs.words(dialog.getWindow().getDecorView(), String.valueOf(c)));
        }
        Jobs.run(300);
        return fragment;
    }

    /** The newest row of the resource whose field holds the value. */
    public static Map<String, Object> last(String resource, String field, Object value) {
        return Trades.last(server().rows(resource), field, value);
    }

    /** The record of the resource the server keeps under the user's id (account, xmcredit, ljl). */
    public static Map<String, Object> row(String resource, int userid) {
        return last(resource, "itemid", userid);
    }

    /** The reply of one of the app's own calls; the test fails when the server refuses it. */
    public static String call(Consumer<HttpRequests.Callback> request) {
        AtomicReference<String> reply = new AtomicReference<>();
        AtomicReference<String> refused = new AtomicReference<>();
        request.accept(new HttpRequests.Callback() {
            @Override
            public void onSuccess(String response) {
                reply.set(response);
            }

            @Override
            public void onFail(String msg) {
                refused.set(String.valueOf(msg));
            }
        });
        until(() -> reply.get() != null || refused.get() != null);
        assertNotNull(refused.get(), reply.get());
        return reply.get();
    }

    private Payments() {
    }
}
