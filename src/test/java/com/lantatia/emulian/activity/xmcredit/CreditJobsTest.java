/*
 * Covers the credit feature end to end against the fake server. Every test reaches its screen
 * through openCredit, which goes from the home menu through the full menu list to the credit
 * entry. Which activity opens depends on the user's state: an approved XM line opens the account,
 * a submitted application its review result, an LJL user a signed web page, and an XM applicant
 * the five-step application. The helpers set that state up beforehand: application() builds a
 * request body, applicant() gets a real name approved, and loan() creates an order paid on credit
 * and returns its loid. Amounts on the server are kept in cents and shown with two decimals, so
 * 800000 shows as 8000.00.
 */
package com.lantatia.emulian.activity.xmcredit;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.google.gson.JsonParser;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.activity.MainActivity;
import com.lantatia.emulian.activity.account.Payments;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.api.XmCreditApi;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.bean.xmcredit.CreAccountInfo;
import com.lantatia.emulian.bean.xmcredit.CreditInfoContact;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.HomeBOFragment;
import com.lantatia.emulian.fragment.HomeBOJobsTest;
import com.lantatia.emulian.fragment.X5WebViewFragment;
import com.lantatia.emulian.myhomebutton.entity.MenuEntity;
import com.lantatia.emulian.myhomebutton.ui.MenuManageActivity;
import com.lantatia.emulian.utils.EncodeUtils;
import com.lantatia.emulian.view.EditImageView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Area 12: opening XM credit, applying for it, its account, loans, repaying and the submitted information. */
@RunWith(RobolectricTestRunner.class)
public class CreditJobsTest {

    @Test
    public void anApprovedLineOpensTheCreditAccount() {
        User user = login("13802330011");
        // The line is granted in cents: 800000 shows as 8000.00 for both the total and the amount
        // left, with nothing spent.
        server().grantCredit(user.userid, "XM", 800000);
        CreditAccountActivity account = openCredit(CreditAccountActivity.class);
        assertEquals("8000.00", text(account, R.id.amount_tv));
        assertEquals("8000.00", text(account, R.id.surplus_tv));
        assertEquals("0.00", text(account, R.id.spend_tv));
    }

    @Test
    public void aSubmittedApplicationShowsItIsUnderReview() {
        User user = login("13802330021");
        user.creditType = "XM";
        // the application the user sent earlier
        Payments.call(cb -> XmCreditApi.submitCreditInfo(RuntimeEnvironment.getApplication(), application(), cb));
        CreditResultActivity result = openCredit(CreditResultActivity.class);
        assertEquals("资料审核中", text(result, R.id.result_tv));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tips_layout).getVisibility());
        click(result, R.id.result_btn);
        // The result button only closes the result screen; the server row still marks the
        // application as being checked.
        assertTrue(result.isFinishing());
        assertEquals(1L, Trades.num(Payments.row("xmcredit", user.userid).get("isChecking")));
    }

    @Test
    public void ljlCreditOpensItsSignedPage() {
        login("13802330031").creditType = "LJL";
        BaseWebViewActivity page = openCredit(BaseWebViewActivity.class);
        String url = page.getIntent().getStringExtra(X5WebViewFragment.PARAM_URL_KEY);
        // The URL starts at the fake server's account path and carries a signature parameter.
        assertTrue(url, url.startsWith(server().baseUrl() + "/account?"));
        assertTrue(url, url.contains("sign="));
    }

    @Test
    public void theFiveStepApplicationIsFilledAndSubmitted() {
        User user = applicant("13802330041", "郑十二");
        CreditApplyActivity apply = openCredit(CreditApplyActivity.class);
        // The wizard adds one fragment per step, and the first is present before any field is
        // touched.
        until(() -> apply.getSupportFragmentManager().getFragments().size() == 1);
        View user1 = step(apply);
        // The name field's hint is the real name approved by applicant(). It is loaded, so it
        // appears only after a wait.
        until(() -> "郑十二".equals(String.valueOf(((TextView) user1.findViewById(R.id.name_et)).getHint())));

        // 1 个人信息; the e-mail is checked
        click(user1.findViewById(R.id.reside_type_tv));
        pick("租房");
        // The province sheet opens only once its data has loaded, so the field is clicked again
        // until a sheet appears.
        until(() -> {
            click(user1.findViewById(R.id.province_tv));
            return Jobs.showing(R.id.sheet_recycler_view) != null;
        });
        pick("江苏省");
        click(user1.findViewById(R.id.city_tv));
        pick("苏州市");
        click(user1.findViewById(R.id.area_tv));
        pick("太仓市");
        type(user1, R.id.address_et, "港区大道8号");
        // An address without a domain is refused at the next button and the step stays; the valid
        // address below lets next() move on.
        type(user1, R.id.email_et, "zheng@");
        click(apply, R.id.next_tv);
        assertEquals("请输入正确的邮箱", Jobs.toast());
        type(user1, R.id.email_et, "zheng@example.com");
        next(apply, 1);

        // 2 家庭信息
        View family = step(apply);
        click(family.findViewById(R.id.mate_tv));
        pick("未婚");
        click(family.findViewById(R.id.child_tv));
        pick("否");
        click(family.findViewById(R.id.car_tv));
        pick("无");
        type(family, R.id.contact_one_name_et, "郑父");
        type(family, R.id.contact_one_phone_et, "13902330041");
        click(family.findViewById(R.id.contact_one_relation_tv));
        pick("父母");
        type(family, R.id.contact_two_name_et, "郑兄");
        type(family, R.id.contact_two_phone_et, "13902330042");
        click(family.findViewById(R.id.contact_two_relation_tv));
        pick("兄弟姐妹");
        next(apply, 2);

        // 3 银行卡信息
        View bank = step(apply);
        // The bank sheet opens only once the bank list has loaded, so the field is clicked again
        // until a sheet appears.
        until(() -> {
            click(bank.findViewById(R.id.bank_tv));
            return Jobs.showing(R.id.sheet_recycler_view) != null;
        });
        pick("中国工商银行");
        type(bank, R.id.bankcard_num_et, "6222020000004141");
        type(bank, R.id.bank_branch_et, "太仓支行");
        type(bank, R.id.bank_phone_et, "13802330041");
        next(apply, 3);

        // 4 工作单位
        View company = step(apply);
        type(company, R.id.com_name_et, "太仓木业");
        type(company, R.id.com_phone_et, "0512-53000000");
        until(() -> {
            click(company.findViewById(R.id.com_province_tv));
            return Jobs.showing(R.id.sheet_recycler_view) != null;
        });
        pick("江苏省");
        click(company.findViewById(R.id.com_city_tv));
        pick("苏州市");
        type(company, R.id.com_loc_et, "港区大道9号");
        type(company, R.id.work_life_et, "5");
        type(company, R.id.income_et, "12000");
        next(apply, 4);

        // 5 资料: both sides of the bank card, uploaded
        View datum = step(apply);
        // The last step refuses to submit before both bank card photos are given.
        click(apply, R.id.next_tv);
        assertEquals("请上传银行卡正反面照片", Jobs.toast());
        Jobs.grantAll();
        for (int id : new int[]{R.id.bank_card_positive_iv, R.id.bank_card_negative_iv}) {
            click(datum.findViewById(id));
            Jobs.pickPhoto(apply);
            // Each photo counts only once it is uploaded, which shows as an image URL starting
            // with "http".
            until(() -> String.valueOf(((EditImageView) datum.findViewById(id)).getImage()).startsWith("http"));
        }
        click(apply, R.id.next_tv);
        // Submitting closes the wizard and opens the result screen.
        CreditResultActivity result = Jobs.next(apply, CreditResultActivity.class);
        assertTrue(apply.isFinishing());
        assertEquals("授信申请已提交，等待审核", text(result, R.id.result_tv));

        Map<String, Object> acc = Payments.row("xmcredit", user.userid);
        assertEquals(1L, Trades.num(acc.get("isChecking")));
        assertEquals("zheng@example.com", acc.get("custEmail"));
        assertTrue(String.valueOf(acc.get("bankCardPositive")).startsWith("http"));
        // Picks are stored as codes, not labels: the rented residence as "3", the city as "320500"
        // and the bank as "ICBC". The typed income "12000" is stored as "12000.00".
        assertEquals("3", ((Map<?, ?>) acc.get("mbXMCreditInfoHouse")).get("resideType"));
        assertEquals("320500", ((Map<?, ?>) acc.get("mbXMCreditInfoHouse")).get("resideCity"));
        assertEquals("ICBC", ((Map<?, ?>) acc.get("mbXMCreditInfoBankcard")).get("bankName"));
        assertEquals("12000.00", ((Map<?, ?>) acc.get("mbXMCreditInfoWork")).get("income"));
    }

    @Test
    public void anApplicantWithoutRealNameIsSentToGetIt() {
        login("13802330051").creditType = "XM";
        CreditApplyActivity apply = openCredit(CreditApplyActivity.class);
        // The dialog follows an asynchronous real-name check, so the test waits for it; its
        // positive button closes the application screen.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先通过实名认证!", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(apply.isFinishing());
    }

    @Test
    // text measured as drawn, so the loan table's dates wrap as the user sees them
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLoanIsListedShownInDetailAndRepaid() {
        // loan() leaves the buyer with one 300.00 order paid on credit. A balance of 40000 cents
        // is added so the repayment can be covered.
        int loid = loan("13802330061");
        User user = MainApplication.getCurrentUser();
        server().creditBalance(user.userid, 40000);
        CreditAccountActivity account = openCredit(CreditAccountActivity.class);
        assertEquals("300.00", text(account, R.id.spend_tv));
        click(account, R.id.repayment_layout);
        CreditListActivity loans = Jobs.next(account, CreditListActivity.class);
        until(() -> loans.items.size() == 1);
        ListView list = loans.listView;
        // The first data row comes after any list headers.
        View row = Jobs.row(list, list.getHeaderViewsCount());
        // Loan rows are titled with "L" followed by the loid.
        assertEquals("L" + loid, ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        click(row);
        CreditDetailActivity detail = Jobs.next(loans, CreditDetailActivity.class);
        // orderActions is filled once the detail has loaded. Its entry 3 holds the amount, and
        // loanActions' first entry holds the loan title.
        until(() -> detail.orderActions != null);
        assertEquals("L" + loid, detail.loanActions.get(0));
        assertEquals("300.00", detail.orderActions.get(3));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.payment_tv).getVisibility());
        assertAllShown(detail.findViewById(R.id.loan_view).findViewById(R.id.grid_view));

        click(detail, R.id.payment_tv);
        RepaymentApplyActivity repay = Jobs.next(detail, RepaymentApplyActivity.class);
        // selectedItems is set once the repayment screen has loaded the loan; its first entry is
        // the amount to repay.
        until(() -> repay.selectedItems != null);
        assertEquals("300.00", repay.selectedItems.get(0));
        click(repay, R.id.confirm_tv);
        RepaymentResultActivity result = Jobs.next(repay, RepaymentResultActivity.class);
        assertEquals("还款申请已提交", text(result, R.id.result_tv));
        // the loan is repaid: no 提交 to repay it again
        assertFalse(result.findViewById(R.id.commit_tv).isShown());
        // After repaying, the order is ALREADY_PAYMENT and the balance has dropped by 30000 cents,
        // from 40000 to 10000. The credit line is back at its full 800000 cents.
        assertEquals("ALREADY_PAYMENT", Payments.last("lorder", "loid", loid).get("status"));
        assertEquals(10000L, Trades.num(Payments.row("account", user.userid).get("withdrawAmount")));
        assertEquals(800000L, Trades.num(Payments.row("xmcredit", user.userid).get("avaiCents")));
        click(result, R.id.back_home_tv);
        assertTrue(result.isFinishing());
    }

    @Test
    public void aRepaymentTheBalanceCannotCoverIsRefused() {
        int loid = loan("13802330071");
        // The screen is started directly with the loan's loid, and with no balance added the
        // repayment cannot be covered.
        RepaymentApplyActivity repay = Jobs.start(RepaymentApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RepaymentApplyActivity.class).putExtra("order_loid", loid));
        until(() -> repay.selectedItems != null);
        click(repay, R.id.confirm_tv);
        // The server's refusal arrives as a toast; the screen stays open and the order remains
        // ALREADY_LOAN.
        until(() -> "余额不足".equals(Jobs.toast()));
        assertFalse(repay.isFinishing());
        assertEquals("ALREADY_LOAN", Payments.last("lorder", "loid", loid).get("status"));
    }

    @Test
    public void theSubmittedInformationIsShownSectionBySection() {
        User user = login("13802330081");
        CreAccountInfo info = application();
        info.custEmail = "wang@example.com";
        info.mbXMCreditInfoWork.comName = "太仓木业";
        info.mbXMCreditInfoWork.income = "9000";
        // The application is submitted with known work details and a line of 100000 cents is then
        // granted, so opening credit lands on the account.
        Payments.call(cb -> XmCreditApi.submitCreditInfo(RuntimeEnvironment.getApplication(), info, cb));
        server().grantCredit(user.userid, "XM", 100000);

        CreditAccountActivity account = openCredit(CreditAccountActivity.class);
        click(account, R.id.credit_info_layout);
        CreditInfoActivity menu = Jobs.next(account, CreditInfoActivity.class);
        click(menu, R.id.company_layout);
        CreditInfoBrowseActivity company = Jobs.next(menu, CreditInfoBrowseActivity.class);
        assertEquals(menu.getString(R.string.credit_company_info), company.getTitle().toString());
        ListView list = company.listView;
        // the sections lie open to the user, not under the loading cover
        Jobs.assertTappable(list);
        StringBuilder shown = new StringBuilder();
        // Only data rows are read, skipping header and footer views. Each section row holds a grid
        // of fields, and the value texts are joined with '|' so the checks below can search them.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            GridView grid = Jobs.row(list, i).findViewById(R.id.grid_view);
            assertAllShown(grid);
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                shown.append(((TextView) Jobs.row(grid, j).findViewById(R.id.list_item_text_view_value))
                        .getText()).append('|');
            }
        }
        assertTrue(shown.toString(), shown.toString().contains("太仓木业"));
        // The income given as "9000" shows as "9000.00".
        assertTrue(shown.toString(), shown.toString().contains("9000.00"));
    }

    // ---- helpers ----

    /** Every field of the grid is laid out within its bounds, none left for a scroll of the grid. */
    private static void assertAllShown(GridView grid) {
        // getChildAt counts laid-out children only. The child at the last item's index therefore
        // exists only when every item is laid out at once, and it must also end within the grid's
        // height.
        until(() -> grid.getChildCount() > 0);
        View last = grid.getChildAt(grid.getCount() - 1);
        assertTrue("the last of " + grid.getCount() + " fields is cut off", last != null && last.getBottom() <= grid.getHeight());
    }

    /**
     * The user opens 授信 from the home menu's full list ("更多"), as the server's menu offers it.
     * The credit service comes with the user's account; one set on the user before stays when the
     * server names none yet.
     */
    private static <A extends Activity> A openCredit(Class<A> next) {
        Jobs.grantAll();
        User user = MainApplication.getCurrentUser();
        String creditType = user.creditType;
        // the main screen copies the credit service from the user's account on the server
        user.creditType = "-";
        MainActivity main = Jobs.start(MainActivity.class);
        // The wait ends once the main screen has replaced the "-" marker. A null or empty value
        // from the server puts back the type set on the user before; that is how tests such as the
        // LJL one choose the service.
        until(() -> !"-".equals(user.creditType));
        if (user.creditType == null || user.creditType.isEmpty()) {
            user.creditType = creditType;
        }
        // The home tab is found by its tag, and its menu grid fills from the server, hence the
        // wait.
        HomeBOFragment home = (HomeBOFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HOME);
        until(() -> home.getView() != null && ((GridView) home.getView().findViewById(R.id.home_bo_menu_gv)).getCount() > 0);
        GridView grid = home.getView().findViewById(R.id.home_bo_menu_gv);
        // Every entry titled "更多" is clicked; the loop does not stop at the first.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("更多".equals(((MenuEntity) grid.getAdapter().getItem(i)).getTitle())) {
                Jobs.clickRow(grid, Jobs.row(grid, i), i, i);
            }
        }
        MenuManageActivity menu = Jobs.next(main, MenuManageActivity.class);
        ExpandableListView groups = (ExpandableListView) menu.findViewById(R.id.expandableListView);
        // Each group of the full menu holds a grid, taken through HomeBOJobsTest.group. The first
        // "授信" entry found opens the screen, which must be of the requested class.
        for (int g = 0; g < groups.getExpandableListAdapter().getGroupCount(); g++) {
            GridView items = HomeBOJobsTest.group(menu, g);
            for (int i = 0; i < items.getAdapter().getCount(); i++) {
                if ("授信".equals(((MenuEntity) items.getAdapter().getItem(i)).getTitle())) {
                    Jobs.clickRow(items, Jobs.row(items, i), i, i);
                    return Jobs.next(menu, next);
                }
            }
        }
        throw new AssertionError("no 授信 in the menu");
    }

    /** An application as the wizard leaves it, with its places picked. */
    private static CreAccountInfo application() {
        CreAccountInfo info = new CreAccountInfo();
        // These province and city codes match the ones the wizard test finds stored after picking.
        // Two contacts are added to match the family step's two contact slots.
        info.mbXMCreditInfoHouse.residePro = "320000";
        info.mbXMCreditInfoHouse.resideCity = "320500";
        info.mbXMCreditInfoWork.comPro = "320000";
        info.mbXMCreditInfoWork.comCity = "320500";
        info.contacts.add(new CreditInfoContact());
        info.contacts.add(new CreditInfoContact());
        return info;
    }

    /** A user of the XM credit service whose real name is approved with the three ID photos. */
    private static User applicant(String mobile, String name) {
        login(mobile);
        String img = server().baseUrl() + "/static/id.png";
        // A real-name request is made with three copies of one image served by the fake server,
        // and the server then approves it.
        Trades.call("add/validate.service", "type", "truename", "title", name, "cerType", "1", "cerNum", "320501199001011234",
                "thumb", img, "thumb1", img, "thumb2", img);
        server().approveAuth(MainApplication.getCurrentUser().userid, "truename");
        // Logs in again after the approval and marks the new current user's credit service as XM.
        User user = login(mobile);
        user.creditType = "XM";
        return user;
    }

    /** A 300.00 goods order the user paid with an XM credit line of 8000.00; the loan's loid. */
    private static int loan(String mobile) {
        // The seller is a second account whose mobile is the buyer's with the last digit replaced
        // by 9; the goods are published under that account.
        login(mobile.substring(0, 10) + "9");
        int goods = Trades.publish("60.00");
        User user = login(mobile);
        int addr = Trades.address("贷" + user.mobile.substring(9));
        // The order takes 5 units of goods priced 60.00, so it comes to 300.00, the amount the
        // loan tests expect.
        int oid = JsonParser.parseString(Trades.call("add/worder.service", "buyerId", user.userid, "wgoodsId", goods,
                "requireQuantity", "5", "addrId", addr, "wPayType", 1, "shippingType", "1")).getAsJsonObject().get("oid").getAsInt();
        // The 800000-cent line must exist before paying by credit, and the pay word is set so the
        // credit payment can be confirmed.
        server().grantCredit(user.userid, "XM", 800000);
        Payments.payword(Payments.PAYWORD);
        // payByType with "credit" returns the payment's poid. requestXmCreditPay turns that into a
        // loan with its loid, taking the pay word encoded by EncodeUtils.
        int poid = JsonParser.parseString(Payments.call(cb -> WalletApi.payByType(RuntimeEnvironment.getApplication(), user.userid,
                oid, "credit", 0, cb))).getAsJsonObject().get("poid").getAsInt();
        return JsonParser.parseString(Payments.call(cb -> XmCreditApi.requestXmCreditPay(RuntimeEnvironment.getApplication(),
                user.userid, EncodeUtils.encode(Payments.PAYWORD, "UTF-8"), poid, cb))).getAsJsonObject().get("loid").getAsInt();
    }

    /** The step shown now. */
    private static View step(CreditApplyActivity apply) {
        // The wizard keeps the fragments of earlier steps, so the shown step is found as the
        // visible one.
        for (Fragment f : apply.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("no step shown");
    }

    private static void next(CreditApplyActivity apply, int step) {
        click(apply, R.id.next_tv);
        // After step n the wizard holds n+1 fragments and currentStep is n; run(300) lets the new
        // step finish showing.
        until(() -> apply.currentStep == step && apply.getSupportFragmentManager().getFragments().size() == step + 1);
        Jobs.run(300);
    }

    private static void type(View step, int id, String text) {
        EditText field = step.findViewById(id);
        // Unlike Jobs.type, this writes to a field found inside the step's view, and focuses it
        // first.
        field.requestFocus();
        field.setText(text);
    }

    private static void pick(String label) {
        // Jobs.dialog returns the dialog holding the sheet's list. Its rows arrive after the list
        // is adapted, hence the wait.
        Dialog sheet = Jobs.dialog(R.id.sheet_recycler_view);
        RecyclerView list = sheet.findViewById(R.id.sheet_recycler_view);
        until(() -> list.getChildCount() > 0);
        // Only laid-out rows are searched, so a label scrolled out of view is reported as missing.
        // The first exact match is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.list_item_text_view);
            if (label.equals(row.getText().toString())) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }
}
