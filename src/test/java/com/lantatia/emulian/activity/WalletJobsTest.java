/*
 * Covers the money screens: the business overview, the account ledger with its header fragment,
 * and recharging. Balances are seeded with the test server's creditBalance in cents, so 150000
 * shows as 1500.00. Screens are reached from the Me tab through fromMe or started directly.
 * Results are checked on screen and in the server's charge and account rows.
 */
package com.lantatia.emulian.activity;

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
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.activity.account.PayResultActivity;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.MainApplication;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Area 11: the business overview, the account ledger and recharging. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @Test
    public void theBusinessOverviewShowsTheAccountAndHidesEachFigureOnRequest() {
        User user = login("13802320011");
        // A credit of 150000 cents shows as 1500.00 and counts as this month's income, while
        // expenditure stays 0.00.
        server().creditBalance(user.userid, 150000);
        MyBusinessManageActivity manage = fromMe(R.id.me_bo_business_manage_tv, MyBusinessManageActivity.class);
        until(() -> manage.accountInfo != null);
        assertEquals("1500.00", text(manage, R.id.account_balance_tv));
        assertEquals("1500.00", text(manage, R.id.my_account_balance_month_income_tv));
        assertEquals("0.00", text(manage, R.id.my_account_balance_month_expenditure_tv));

        // Each eye icon masks only its own figure, replacing it with "****".
        click(manage, R.id.account_balance_iv);
        assertEquals("****", text(manage, R.id.account_balance_tv));
        click(manage, R.id.my_account_balance_month_income_iv);
        assertEquals("****", text(manage, R.id.my_account_balance_month_income_tv));
        // the choice is kept for the next visit
        MyBusinessManageActivity again = Jobs.start(MyBusinessManageActivity.class);
        until(() -> again.accountInfo != null);
        assertEquals("****", text(again, R.id.account_balance_tv));
        assertEquals("****", text(again, R.id.my_account_balance_month_income_tv));
        assertEquals("0.00", text(again, R.id.my_account_balance_month_expenditure_tv));
        // Tapping the balance's icon again unmasks only that figure.
        click(again, R.id.account_balance_iv);
        assertEquals("1500.00", text(again, R.id.account_balance_tv));

        click(again, R.id.balance_layout);
        Jobs.next(again, AccountActivity.class);
    }

    @Test
    public void theLedgerListsWhatCameInAndWentOutUnderTheAccountFigures() {
        User user = login("13802320021");
        server().creditBalance(user.userid, 150000);
        // Two credits make two ledger entries, and 150000 plus 2550 cents is 1525.50.
        server().creditBalance(user.userid, 2550);
        AccountActivity account = fromMe(R.id.me_bo_account_layout, AccountActivity.class);
        until(() -> account.items.size() == 2);
        ListView list = account.listView;
        // Builds the first row after the headers straight from the adapter, and it holds the
        // newest credit, +25.50.
        View newest = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("+25.50", ((TextView) newest.findViewById(R.id.transaction_money)).getText().toString());
        assertEquals("充值", ((TextView) newest.findViewById(R.id.transaction_name)).getText().toString());

        // The totals live in the header fragment, not in the list rows.
        View header = account.getSupportFragmentManager().findFragmentById(R.id.fragment_account_header).getView();
        until(() -> "1525.50".equals(((TextView) header.findViewById(R.id.total_balance_tv)).getText().toString()));
        assertEquals("1525.50", ((TextView) header.findViewById(R.id.account_withdraw_tv)).getText().toString());
        // Masks only the withdrawable figure and leaves the total as it was.
        click(header.findViewById(R.id.withdraw_show2hide_iv));
        assertEquals("****", ((TextView) header.findViewById(R.id.account_withdraw_tv)).getText().toString());
        assertEquals("1525.50", ((TextView) header.findViewById(R.id.total_balance_tv)).getText().toString());
    }

    @Test
    public void aNewAccountHasAnEmptyLedger() {
        login("13802320031");
        AccountActivity account = Jobs.start(AccountActivity.class);
        View header = account.getSupportFragmentManager().findFragmentById(R.id.fragment_account_header).getView();
        // The empty-ledger view sits in the header fragment and shows once loading ends with no
        // items.
        until(() -> header.findViewById(R.id.no_transactions_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, account.items.size());
        assertEquals("0.00", ((TextView) header.findViewById(R.id.total_balance_tv)).getText().toString());
    }

    @Test
    public void aRechargeTheBankHasNotPaidEndsOnTheFailurePage() {
        User user = login("13802320041");
        RechargeActivity recharge = Jobs.start(RechargeActivity.class);
        View submit = recharge.findViewById(R.id.submit_btn);
        type(recharge, R.id.recharge_amount_et, "500");
        // A seven-digit phone keeps submit disabled even with an amount and the box checked; the
        // eleven-digit number enables it.
        type(recharge, R.id.phone_et, "1380232");
        ((CheckBox) recharge.findViewById(R.id.agree_cb)).setChecked(true);
        assertFalse(submit.isEnabled());
        type(recharge, R.id.phone_et, "13802320049");
        assertTrue(submit.isEnabled());
        click(submit);

        // Recharge starts the payment page for a result, so the test takes that intent and starts
        // PayResultActivity with it.
        until(() -> shadowOf(recharge).peekNextStartedActivityForResult() != null);
        Intent failed = shadowOf(recharge).getNextStartedActivityForResult().intent;
        PayResultActivity result = Jobs.start(PayResultActivity.class, failed);
        assertEquals("未支付", text(result, R.id.error_info_tv));
        Map<String, Object> charge = Trades.last(server().rows("charge"), "userId", user.userid);
        // 500 yuan is stored as 50000 cents, with status 0 meaning unpaid.
        assertEquals(50000L, Trades.num(charge.get("amount")));
        assertEquals("13802320049", charge.get("mobile"));
        assertEquals(0L, Trades.num(charge.get("status")));
        // No account entry with a nonzero amount exists for the user, so nothing was credited.
        assertTrue(server().rows("account").stream().noneMatch(a -> Trades.num(a.get("itemid")) == user.userid
                && Trades.num(a.get("amount")) != 0));

        // "pay another way" leaves the recharge screen
        click(result, R.id.pay_other_way_btn);
        // Hands the result back by hand, and the recharge screen finishes on it.
        shadowOf(recharge).receiveResult(failed, shadowOf(result).getResultCode(), null);
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void aRechargeNeedsALoginAndAnAmount() {
        // Without a login, recharge opens the login screen and finishes itself.
        MainApplication.logout();
        RechargeActivity out = Jobs.start(RechargeActivity.class);
        Jobs.next(out, LoginActivity.class);
        assertTrue(out.isFinishing());

        login("13802320051");
        RechargeActivity recharge = Jobs.start(RechargeActivity.class);
        ((CheckBox) recharge.findViewById(R.id.agree_cb)).setChecked(true);
        // An amount of 0 keeps submit disabled, 20 enables it, and unchecking the agreement
        // disables it again.
        type(recharge, R.id.recharge_amount_et, "0");
        assertFalse(recharge.findViewById(R.id.submit_btn).isEnabled());
        type(recharge, R.id.recharge_amount_et, "20");
        assertTrue(recharge.findViewById(R.id.submit_btn).isEnabled());
        ((CheckBox) recharge.findViewById(R.id.agree_cb)).setChecked(false);
        assertFalse(recharge.findViewById(R.id.submit_btn).isEnabled());
    }

    /** The Me tab of the main screen, and the entry the user taps there. */
    private static <A extends Activity> A fromMe(int entry, Class<A> next) {
        Jobs.grantAll();
        MainActivity main = Jobs.start(MainActivity.class);
        // Tab index 4 is expected to hold the fragment found by TAB_ME below.
        click(main.tabHost.getTabWidget().getChildTabViewAt(4));
        Fragment me = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_ME);
        // Waits for the fragment's view to exist and show before tapping an entry in it.
        until(() -> me.getView() != null && me.isVisible());
        click(me.getView().findViewById(entry));
        return Jobs.next(main, next);
    }
}
