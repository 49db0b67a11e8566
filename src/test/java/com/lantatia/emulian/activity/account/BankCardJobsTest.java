/*
 * Drives the account screen's card, pay-password and withdrawal flows end to end under
 * Robolectric. Each test acts as the user through the Jobs helpers, then checks both the screens
 * and the rows held by the server() backend. Each test logs in with its own mobile number and
 * seeds state with Payments helpers, such as a bound card, a pay password or a balance. It then
 * works the activities in the order a user would. fromAccount, fill, pickBank and pickCard hold
 * steps several tests repeat: opening a header button on the account screen, filling the card
 * form, and choosing from the bank sheet or the withdrawal card list.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.activity.AccountActivity;
import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.fragment.X5WebViewFragment;
import com.lantatia.emulian.utils.EncodeUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Area 11: bank cards, the pay password and withdrawing, from the account screen. */
@RunWith(RobolectricTestRunner.class)
public class BankCardJobsTest {

    @Test
    public void aCardIsBoundWithItsSmsCodeAndThePaymentAgreement() {
        // The returned user's id ties the server rows checked at the end back to this account.
        User user = login("13802310011");
        CardListActivity cards = fromAccount(R.id.btn_bank_card, CardListActivity.class);
        click(cards, R.id.bind_card_btn);
        BindCardActivity bind = Jobs.next(cards, BindCardActivity.class);
        BindCardCheckActivity check = fill(bind, "13802310019");
        // The check page masks the mobile given to fill, keeping the first three and last four
        // digits: 13802310019 shows as 138****0019.
        assertTrue(text(check, R.id.tip_tv).contains("138****0019"));

        click(check, R.id.agreement_tv);
        BaseWebViewActivity agreement = Jobs.next(check, BaseWebViewActivity.class);
        assertEquals(AppConstants.paymentProtocolUrl, agreement.getIntent().getStringExtra(X5WebViewFragment.PARAM_URL_KEY));

        type(check, R.id.sms_code_et, server().smsCode("13802310019"));
        // With the SMS code typed but the agreement box not yet ticked, the confirm button stays
        // disabled; ticking the box is what lets the click below go through.
        assertFalse(check.okBtn.isEnabled());
        ((CheckBox) check.findViewById(R.id.agreement_cb)).setChecked(true);
        click(check, R.id.ok_btn);
        until(check::isFinishing);
        // On success the check page closes, a toast prompts for a pay password and that page
        // opens, and the bind form behind it is finished too.
        assertEquals("请设置支付密码", Jobs.toast());
        Jobs.next(check, PayPasswordActivity.class);
        assertTrue(bind.isFinishing());
        Map<String, Object> card = Payments.last("bankcard", "userId", user.userid);
        // Status 1 on the latest card row marks it bound, and cardNo is the number fill typed.
        assertEquals(1L, Trades.num(card.get("status")));
        assertEquals("6222021234567890", card.get("cardNo"));
        // the list the user came from shows the new card
        assertEquals(1, cards.bankCards.size());
    }

    @Test
    public void aWrongSmsCodeLeavesTheCardUnbound() {
        User user = login("13802310021");
        BindCardActivity bind = Jobs.start(BindCardActivity.class);
        BindCardCheckActivity check = fill(bind, "13802310029");
        String right = server().smsCode("13802310029");
        // Picks a code sure to differ from the one the server issued, whichever that is.
        type(check, R.id.sms_code_et, right.equals("000000") ? "111111" : "000000");
        ((CheckBox) check.findViewById(R.id.agreement_cb)).setChecked(true);
        click(check, R.id.ok_btn);
        // The code-sent toast is shown first; waiting for any other toast means the server's
        // answer to the wrong code has come back.
        until(() -> !"短信验证码已发送".equals(Jobs.toast()));
        assertFalse(check.isFinishing());
        // A card row exists, but its status stays 0, unbound.
        assertEquals(0L, Trades.num(Payments.last("bankcard", "userId", user.userid).get("status")));
    }

    @Test
    public void aCardIsUnboundFromTheList() {
        User user = login("13802310031");
        // Two cards are seeded; first is the id the list should keep.
        int first = Payments.card();
        int second = Payments.card();
        CardListActivity cards = fromAccount(R.id.btn_bank_card, CardListActivity.class);
        RecyclerView list = cards.findViewById(R.id.recycler_view);
        until(() -> cards.bankCards.size() == 2);
        // The delete menu item switches the list into selection mode, shown by the bottom button's
        // label starting with the delete text.
        assertTrue(shadowOf(cards).clickMenuItem(R.id.action_delete));
        assertEquals("删除", text(cards, R.id.bind_card_btn).substring(0, 2));
        // Rows are children of the RecyclerView only after layout, so this runs before getChildAt.
        Payments.layout(list);
        // Ticks the second row; the next check confirms its checkbox followed the click.
        click(list.getChildAt(1));
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.delete_cb)).isChecked());
        click(cards, R.id.bind_card_btn);
        // In selection mode the bottom button asks for confirmation in a dialog before deleting.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> cards.bankCards.size() == 1);
        // Exactly one card row stays for this user, and it is the first one seeded, so the ticked
        // second row is the one removed.
        assertEquals(1, server().rows("bankcard").stream().filter(c -> Trades.num(c.get("userId")) == user.userid).count());
        assertEquals(first, Trades.num(Payments.last("bankcard", "userId", user.userid).get("bankcardId")));
    }

    @Test
    public void thePayPasswordIsSetWithTheCodesSentToTheUser() {
        User user = login("13802310041");
        // The pay-password button needs a bound card; without one it sends the user to bind a
        // card, as a later test shows.
        Payments.card();
        PayPasswordActivity pay = fromAccount(R.id.btn_payment_pwd, PayPasswordActivity.class);
        assertEquals("138****0041", text(pay, R.id.phone_tv));
        // The picture code is read for this device's id. The SMS code goes out only once the
        // picture code is right, and the tip turning visible marks it as sent.
        type(pay, R.id.image_et, server().captchaCode(AppPrefs.getDeviceId()));
        click(pay, R.id.code_btn);
        until(() -> pay.tipTv.getVisibility() == View.VISIBLE);
        type(pay, R.id.sms_code_et, server().smsCode(user.mobile));
        // Five digits keep the next button disabled; the sixth digit enables it.
        type(pay, R.id.password_et, "24680");
        assertFalse(pay.nextButton.isEnabled());
        type(pay, R.id.password_et, "246802");
        click(pay, R.id.next_btn);
        until(pay::isFinishing);
        assertEquals("重置成功", Jobs.toast());
        // The server stores the pay password as EncodeUtils.encode of the typed digits, not as the
        // digits themselves.
        assertEquals(EncodeUtils.encode("246802", "UTF-8"), Payments.last("user", "userid", user.userid).get("paywd"));
    }

    @Test
    public void aWrongSmsCodeOrPictureCodeKeepsThePayPasswordUnset() {
        User user = login("13802310051");
        Payments.card();
        PayPasswordActivity pay = Jobs.start(PayPasswordActivity.class);
        // A picture code sure to be wrong: the code button comes back enabled and the sent tip
        // stays invisible, so no SMS went out.
        type(pay, R.id.image_et, "0000".equals(server().captchaCode(AppPrefs.getDeviceId())) ? "1111" : "0000");
        click(pay, R.id.code_btn);
        until(() -> pay.codeButton.isEnabled());
        assertEquals(View.INVISIBLE, pay.tipTv.getVisibility());

        type(pay, R.id.image_et, server().captchaCode(AppPrefs.getDeviceId()));
        click(pay, R.id.code_btn);
        until(() -> pay.tipTv.getVisibility() == View.VISIBLE);
        String right = server().smsCode(user.mobile);
        type(pay, R.id.sms_code_et, right.equals("000000") ? "111111" : "000000");
        type(pay, R.id.password_et, "246802");
        click(pay, R.id.next_btn);
        // Waits for any toast other than the success one, which is the server's refusal.
        until(() -> Jobs.toast() != null && !Jobs.toast().equals("重置成功"));
        assertFalse(pay.isFinishing());
        // paywd stays null, so neither attempt set a password.
        assertNull(Payments.last("user", "userid", user.userid).get("paywd"));
    }

    @Test
    public void withoutACardThePayPasswordButtonSendsToBindOne() {
        login("13802310061");
        Jobs.start(AccountActivity.class);
        // No card was seeded, so the button leads to the bind form, with a toast, instead of the
        // pay-password page.
        fromAccount(R.id.btn_payment_pwd, BindCardActivity.class);
        assertEquals("请先绑定银行卡，再设置支付密码", Jobs.toast());
    }

    @Test
    public void aWithdrawalToACardBehindThePayPassword() {
        User user = login("13802310071");
        Payments.card();
        Payments.payword(Payments.PAYWORD);
        // Balances are in cents: 80000 is 800.00, and withdrawing 300 leaves 50000.
        server().creditBalance(user.userid, 80000);
        WithdrawActivity withdraw = fromAccount(R.id.btn_withdraw, WithdrawActivity.class);
        // The pay-way list loads from the server; both entries must be in before a card can be
        // picked.
        until(() -> withdraw.payWayAdapter.getItemCount() == 2);
        // The sure button needs both an amount and a chosen card; the amount alone does not enable
        // it.
        assertFalse(withdraw.sureBtn.isEnabled());
        type(withdraw, R.id.amount_et, "300");
        assertFalse(withdraw.sureBtn.isEnabled());
        pickCard(withdraw);
        assertTrue(withdraw.sureBtn.isEnabled());
        click(withdraw, R.id.sure_btn);
        Payments.typePassword(withdraw, Payments.PAYWORD);
        WithdrawResultActivity result = Jobs.next(withdraw, WithdrawResultActivity.class);
        assertTrue(withdraw.isFinishing());
        assertEquals("300.00", text(result, R.id.amount_tv));
        // The result page identifies the card by text containing its last four digits.
        assertTrue(text(result, R.id.bankcard_tv).contains("1234"));
        assertEquals(50000L, Trades.num(Payments.last("account", "itemid", user.userid).get("withdrawAmount")));
        // The withdrawal row records 300.00 as 30000 cents.
        assertEquals(30000L, Trades.num(Payments.last("withdraw", "userId", user.userid).get("amount")));
    }

    @Test
    public void aWithdrawalAboveTheBalanceOrWithAWrongPasswordTakesNothing() {
        User user = login("13802310081");
        Payments.card();
        Payments.payword(Payments.PAYWORD);
        // 20000 cents is 200.00, so the 300 asked for below is over the balance and is refused
        // after the password.
        server().creditBalance(user.userid, 20000);
        WithdrawActivity withdraw = Jobs.start(WithdrawActivity.class);
        until(() -> withdraw.payWayAdapter.getItemCount() == 2);
        pickCard(withdraw);
        type(withdraw, R.id.amount_et, "300");
        click(withdraw, R.id.sure_btn);
        Payments.typePassword(withdraw, Payments.PAYWORD);
        until(() -> "余额不足".equals(Jobs.toast()));

        // 100 is within the balance, so this attempt fails only on the wrong password.
        type(withdraw, R.id.amount_et, "100");
        click(withdraw, R.id.sure_btn);
        Payments.typePassword(withdraw, "111111");
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "支付密码错误".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // 忘记密码 leads to resetting it
        AlertDialog wrong = ShadowAlertDialog.getLatestAlertDialog();
        click(wrong.getButton(DialogInterface.BUTTON_NEGATIVE));
        Jobs.next(withdraw, PayPasswordActivity.class);
        // The balance is still 20000 and there is no withdrawal row, so neither attempt took
        // money.
        assertEquals(20000L, Trades.num(Payments.last("account", "itemid", user.userid).get("withdrawAmount")));
        assertTrue(server().rows("withdraw").stream().noneMatch(w -> Trades.num(w.get("userId")) == user.userid));
    }

    @Test
    public void withNoNetworkTheCardListShowsTheErrorViewAndRetries() {
        login("13802310091");
        Payments.card();
        // A one-element array carries the activity out of the lambda, since a local assigned
        // inside a lambda must be effectively final.
        CardListActivity[] cards = new CardListActivity[1];
        Jobs.offline(() -> {
            cards[0] = Jobs.start(CardListActivity.class);
            until(() -> cards[0].loadingView.isNetErr());
        });
        // Clicking the error text retries; once the offline block has returned, the load succeeds
        // and shows the one seeded card.
        click(cards[0].loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> cards[0].bankCards.size() == 1);
    }

    /** The account screen (ledger and header), and the header button the user taps there. */
    private static <A extends Activity> A fromAccount(int button, Class<A> next) {
        AccountActivity account = Jobs.start(AccountActivity.class);
        // The header buttons live in the view of the account header fragment, not directly in the
        // activity's layout.
        View header = account.getSupportFragmentManager().findFragmentById(R.id.fragment_account_header).getView();
        click(header.findViewById(button));
        // Returns the activity the click started, checked to be of class next.
        return Jobs.next(account, next);
    }

    /**
     * Waits for the bank sheet dialog and its list rows, then clicks the row whose name matches.
     * Only rows currently laid out as children are searched, and no match fails the test with an
     * AssertionError.
     */
    private static void pickBank(String name) {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.sheet_recycler_view);
        until(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.name_tv)).getText().toString())) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no bank " + name);
    }

    /**
     * Lays out the withdrawal card list and clicks its first row, the card the money goes to.
     */
    private static void pickCard(WithdrawActivity withdraw) {
        RecyclerView list = withdraw.findViewById(R.id.recycler_view);
        Payments.layout(list);
        click(list.getChildAt(0));
    }

    /** Fills the card form as the user does, picks the bank and goes on to the SMS check. */
    private static BindCardCheckActivity fill(BindCardActivity bind, String mobile) {
        // top to bottom, as the form reads
        type(bind, R.id.name_et, "吴十");
        type(bind, R.id.card_number_et, "6222021234567890");
        click(bind, R.id.card_type_tv);
        pickBank("中国建设银行");
        // The chosen bank name replaces the label of the card type field.
        assertEquals("中国建设银行", text(bind, R.id.card_type_tv));
        type(bind, R.id.deposit_bank_et, "苏州分行");
        type(bind, R.id.id_card_number_et, "320501199001011234");
        // With the phone still empty the next button is disabled; typing the phone completes the
        // form and enables it.
        assertFalse(bind.nextBtn.isEnabled());
        type(bind, R.id.phone_et, mobile);
        assertTrue(bind.nextBtn.isEnabled());
        click(bind, R.id.next_btn);
        return Jobs.next(bind, BindCardCheckActivity.class);
    }
}
