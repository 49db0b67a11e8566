/*
 * Tests the verification screens with Robolectric: the verification centre opens the form, the
 * form leads to a confirm screen, and the confirm screen leads to the result screen. Each test
 * logs in with its own number and drives the screens through the helpers at the bottom of the
 * class. photo() fills an image slot through the picker and waits for the upload. pickInSheet()
 * taps a row of the current bottom sheet, and withdraw() confirms the withdraw dialog. Results are
 * checked in the test server's validate table through record(), and through the centre's status
 * labels.
 */
package com.lantatia.emulian.activity.auth;

import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.toast;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.activity.account.BindCardActivity;
import com.lantatia.emulian.activity.MeInfoActivity;
import com.lantatia.emulian.view.EditImageView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Real-name, company and corporate-account verification from the verification centre to the result screen. */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {

    /**
     * Runs before every test, because the photo steps need the picker to open.
     */
    @Before
    public void photosAllowed() {
        Jobs.grantAll();
    }

    /**
     * A real-name submission needs a name, a certificate type and number, and all three photos.
     * After commit, the stored record has status 2, which the centre then shows as under review.
     */
    @Test
    public void realNameIsSubmittedWithThreePhotosAndAwaitsReview() {
        int me = Jobs.login("13818000601").userid;
        MeInfoActivity centre = Jobs.start(MeInfoActivity.class);
        until(() -> text(centre, R.id.truename_auth_tv).equals("未认证"));
        Jobs.click(centre, R.id.name_auth_layout);
        UserAuthActivity form = Jobs.next(centre, UserAuthActivity.class);
        until(() -> form.findViewById(R.id.true_name_et) != null);

        Jobs.type(form, R.id.true_name_et, "王林");
        Jobs.click(form, R.id.cert_type_tv);
        pickInSheet(0);
        assertEquals("身份证", text(form, R.id.cert_type_tv));
        Jobs.type(form, R.id.cert_num_et, "152101199001011234");
        photo(form, R.id.img_iv_1);
        photo(form, R.id.img_iv_2);
        photo(form, R.id.img_iv_3);
        Jobs.click(form, R.id.next_or_confirm_tv);

        AuthConfirmActivity confirm = Jobs.next(form, AuthConfirmActivity.class);
        assertEquals("王林", row(confirm.findViewById(R.id.info_lv), 0));
        assertEquals("身份证", row(confirm.findViewById(R.id.info_lv), 1));
        Jobs.click(confirm, R.id.commit_tv);
        AuthResultActivity result = Jobs.next(confirm, AuthResultActivity.class);
        // The result screen offers company verification as the next step once real-name
        // verification is sent.
        until(() -> text(result, R.id.commit_tv).equals("企业认证"));
        // The form and the confirm screen are both closed once the result screen is reached.
        assertTrue(form.isFinishing());
        assertTrue(confirm.isFinishing());

        Map<String, Object> record = record(me, "truename");
        assertEquals(2L, Trades.num(record.get("status")));
        assertEquals("王林", record.get("truename"));
        // The three photo slots end up as one images list with three entries.
        assertEquals(3, ((List<?>) record.get("images")).size());
        MeInfoActivity again = Jobs.start(MeInfoActivity.class);
        until(() -> text(again, R.id.truename_auth_tv).equals("认证中"));
    }

    /**
     * A company submission needs only one photo. Its result screen's button opens the
     * corporate-account form, so the steps chain from one to the next.
     */
    @Test
    public void companyIsSubmittedAndTheResultLeadsOnToTheCorporateAccount() {
        int me = Jobs.login("13818000602").userid;
        MeInfoActivity centre = Jobs.start(MeInfoActivity.class);
        Jobs.click(centre, R.id.company_auth_layout);
        UserAuthActivity form = Jobs.next(centre, UserAuthActivity.class);
        until(() -> form.findViewById(R.id.company_name_et) != null);

        Jobs.type(form, R.id.company_name_et, "兴安林业有限公司");
        Jobs.type(form, R.id.social_code_et, "91150700MA0N123456");
        photo(form, R.id.img_iv_1);
        Jobs.click(form, R.id.next_or_confirm_tv);
        AuthConfirmActivity confirm = Jobs.next(form, AuthConfirmActivity.class);
        assertEquals("兴安林业有限公司", row(confirm.findViewById(R.id.info_lv), 0));
        Jobs.click(confirm, R.id.commit_tv);
        AuthResultActivity result = Jobs.next(confirm, AuthResultActivity.class);
        until(() -> text(result, R.id.commit_tv).equals("对公账户认证"));

        Map<String, Object> record = record(me, "company");
        assertEquals("91150700MA0N123456", record.get("unifiedCreditCode"));
        // The record stores isUnify as 0 here.
        assertEquals(0L, Trades.num(record.get("isUnify")));
        Jobs.click(result, R.id.commit_tv);
        UserAuthActivity next = Jobs.next(result, UserAuthActivity.class);
        until(() -> next.findViewById(R.id.account_name_et) != null);
    }

    /**
     * A corporate-account submission stores the bank picked by name together with its code.
     * Without a bound bank card, the result screen's pay-password step sends the user to bind a
     * card first.
     */
    @Test
    public void corporateAccountIsSubmittedAndAsksForACardAndPayPassword() {
        int me = Jobs.login("13818000603").userid;
        MeInfoActivity centre = Jobs.start(MeInfoActivity.class);
        Jobs.click(centre, R.id.bank_auth_layout);
        UserAuthActivity form = Jobs.next(centre, UserAuthActivity.class);
        until(() -> form.findViewById(R.id.account_name_et) != null);

        Jobs.click(form, R.id.account_type_tv);
        pickInSheet(0);
        Jobs.type(form, R.id.account_name_et, "兴安林业有限公司");
        Jobs.click(form, R.id.bank_name_tv);
        // The bank names are not in the sheet when it opens, so the test waits until the dialog
        // shows all three rows before picking one.
        until(() -> ShadowDialog.getLatestDialog().isShowing() && sheet().getAdapter() != null && sheet().getAdapter().getItemCount() == 3);
        // Row 1 of the bank sheet is the bank shown in the field and saved with the code CCB.
        pickInSheet(1);
        assertEquals("中国建设银行", text(form, R.id.bank_name_tv));
        Jobs.type(form, R.id.account_num_et, "6227000012345678");
        Jobs.type(form, R.id.branch_et, "满洲里分行");
        Jobs.type(form, R.id.mobile_et, "13818000603");
        photo(form, R.id.img_iv_1);
        Jobs.click(form, R.id.next_or_confirm_tv);

        AuthConfirmActivity confirm = Jobs.next(form, AuthConfirmActivity.class);
        Jobs.click(confirm, R.id.commit_tv);
        AuthResultActivity result = Jobs.next(confirm, AuthResultActivity.class);
        until(() -> text(result, R.id.commit_tv).equals("设置支付密码"));
        Map<String, Object> record = record(me, "corAccount");
        assertEquals("CCB", record.get("cAccBankCode"));
        assertEquals("中国建设银行", record.get("cAccBankName"));
        assertEquals("6227000012345678", record.get("cAccountNum"));

        // no bank card yet: the card comes first
        Jobs.click(result, R.id.commit_tv);
        assertEquals("请先绑定银行卡，再设置支付密码", toast());
        // getNextStartedActivity also consumes the recorded intent, so this checks the one launch
        // caused by the click.
        assertEquals(BindCardActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Missing input is reported before anything is sent. An empty name is reported first, and then
     * a set of photos with only one of the three slots filled.
     */
    @Test
    public void missingNameOrPhotosAreToldAndNothingIsSent() {
        int me = Jobs.login("13818000604").userid;
        UserAuthActivity form = open("truename");
        until(() -> form.findViewById(R.id.true_name_et) != null);
        Jobs.click(form, R.id.next_or_confirm_tv);
        assertEquals("请输入真实姓名", toast());

        Jobs.type(form, R.id.true_name_et, "王林");
        Jobs.click(form, R.id.cert_type_tv);
        pickInSheet(0);
        Jobs.type(form, R.id.cert_num_et, "152101199001011234");
        photo(form, R.id.img_iv_1);
        Jobs.click(form, R.id.next_or_confirm_tv);
        assertEquals("请上传完整的证件照片", toast());
        // peekNextStartedActivity returns null, which shows the confirm screen was never started.
        assertEquals(null, shadowOf(form).peekNextStartedActivity());
        assertTrue(server().rows("validate").stream().noneMatch(r -> String.valueOf(me).equals(String.valueOf(r.get("userId")))));
    }

    /**
     * The company record is created and approved directly on the server. The form then shows the
     * saved name in a disabled field and hides its default layout, so the user cannot edit or
     * resend it.
     */
    @Test
    public void anApprovedRecordIsShownReadOnlyAndCannotBeSentAgain() {
        int me = Jobs.login("13818000605").userid;
        Trades.call("add/validate.service", "type", "company", "title", "兴安林业有限公司", "isUnify", 0,
                "creditCode", "91150700MA0N654321", "thumb", server().baseUrl() + "/static/licence.png");
        server().approveAuth(me, "company");
        MeInfoActivity centre = Jobs.start(MeInfoActivity.class);
        until(() -> text(centre, R.id.company_auth_tv).equals("已认证"));
        Jobs.click(centre, R.id.company_auth_layout);
        UserAuthActivity form = Jobs.next(centre, UserAuthActivity.class);
        until(() -> form.findViewById(R.id.company_name_et) != null);
        assertEquals("兴安林业有限公司", text(form, R.id.company_name_et));
        assertFalse(form.findViewById(R.id.company_name_et).isEnabled());
        assertEquals(View.GONE, form.findViewById(R.id.default_layout).getVisibility());

    }

    /**
     * The token is expired after the confirm screen opens, so the commit itself fails. The confirm
     * screen then stays open and no record is saved.
     */
    @Test
    public void aSubmissionTheServerRefusesIsReported() {
        int me = Jobs.login("13818000608").userid;
        UserAuthActivity form = open("company");
        until(() -> form.findViewById(R.id.company_name_et) != null);
        Jobs.type(form, R.id.company_name_et, "兴安林业有限公司");
        Jobs.type(form, R.id.social_code_et, "91150700MA0N123456");
        photo(form, R.id.img_iv_1);
        Jobs.click(form, R.id.next_or_confirm_tv);
        AuthConfirmActivity confirm = Jobs.next(form, AuthConfirmActivity.class);
        server().expireToken(me);
        Jobs.click(confirm, R.id.commit_tv);
        until(() -> "提交失败！".equals(toast()));
        assertFalse(confirm.isFinishing());
        assertTrue(server().rows("validate").stream().noneMatch(r -> String.valueOf(me).equals(String.valueOf(r.get("userId")))));
    }

    /**
     * A record under review shows the cancel_auth control, and a rejected one shows cancel_tv
     * together with the error text. In both cases the withdraw dialog closes the form and removes
     * the user's record.
     */
    @Test
    public void aReviewUnderWayOrTurnedDownCanBeWithdrawn() {
        int me = Jobs.login("13818000606").userid;
        Trades.call("add/validate.service", "type", "truename", "title", "王林", "cerType", "1", "cerNum", "152101199001011234",
                "thumb", server().baseUrl() + "/static/id_front.png");
        UserAuthActivity reviewing = open("truename");
        until(() -> form(reviewing, R.id.cancel_auth).getVisibility() == View.VISIBLE);
        Jobs.click(reviewing, R.id.cancel_auth);
        withdraw();
        until(() -> "认证已撤销".equals(toast()));
        assertTrue(reviewing.isFinishing());
        assertTrue(server().rows("validate").stream().noneMatch(r -> String.valueOf(me).equals(String.valueOf(r.get("userId")))));

        Trades.call("add/validate.service", "type", "truename", "title", "王林", "cerType", "1", "cerNum", "152101199001011234",
                "thumb", server().baseUrl() + "/static/id_front.png");
        server().rejectAuth(me, "truename");
        UserAuthActivity turnedDown = open("truename");
        until(() -> text(turnedDown, R.id.cancel_tv).equals("撤销认证"));
        assertEquals("认证未通过，请核对资料后重新提交", text(turnedDown, R.id.error_tv));
        Jobs.click(turnedDown, R.id.cancel_tv);
        withdraw();
        until(turnedDown::isFinishing);
        assertTrue(server().rows("validate").stream().noneMatch(r -> String.valueOf(me).equals(String.valueOf(r.get("userId")))));
    }

    /**
     * The form is opened and its first load fails while offline. The retry click happens after the
     * offline block has ended, so its request can reach the server and the company form appears.
     */
    @Test
    public void withoutNetworkTheFormShowsTheErrorViewAndRetryLoadsIt() {
        Jobs.login("13818000607");
        // A one-element array lets the lambda hand the opened form back out, since a lambda cannot
        // assign a local variable.
        UserAuthActivity[] form = new UserAuthActivity[1];
        Jobs.offline(() -> {
            form[0] = open("company");
            until(() -> form[0].findViewById(R.id.loading_view_err_tv).getVisibility() == View.VISIBLE);
        });
        Jobs.click(form[0], R.id.loading_view_err_tv);
        until(() -> form[0].findViewById(R.id.company_name_et) != null);
    }

    // ---- what the user does on these screens ----

    /** Adds a photo to the slot: the picker opens, one is picked and uploaded into the slot. */
    private static void photo(UserAuthActivity form, int slot) {
        // The slot counts as filled only when its image is a URL under the server's /files/ path,
        // which shows the upload has finished and not just the pick.
        Jobs.click(form, slot);
        Jobs.pickPhoto(form);
        until(() -> ((EditImageView) form.findViewById(slot)).getImage() != null
                && ((EditImageView) form.findViewById(slot)).getImage().startsWith(server().baseUrl() + "/files/"));
    }

    private static RecyclerView sheet() {
        // Always reads the most recent dialog, so callers must open the sheet just before using
        // this.
        return ShadowDialog.getLatestDialog().findViewById(R.id.sheet_recycler_view);
    }

    /** Taps the row of the bottom sheet that is showing. */
    private static void pickInSheet(int position) {
        RecyclerView list = sheet();
        // A RecyclerView creates row views only during layout, and
        // findViewHolderForAdapterPosition returns null without them. Measuring and laying out at
        // an exact 480 by 800 size makes the first rows exist so they can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        Jobs.click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** In the withdraw dialog the button that withdraws is the negative one. */
    private static void withdraw() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checks the negative button's label before clicking it, so a change in the button order
        // fails here instead of tapping the wrong action.
        assertEquals("撤销认证", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        Jobs.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    private static View form(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Returns the value column of one row of the confirm screen's key-value list.
     */
    private static String row(ListView list, int position) {
        View row = Jobs.row(list, position);
        return ((TextView) row.findViewById(R.id.list_item_text_view_value)).getText().toString();
    }

    /**
     * Returns the user's first record of the type, or throws AssertionError if there is none, so a
     * missing submission fails the test.
     */
    private static Map<String, Object> record(int userId, String type) {
        return server().rows("validate").stream().filter(r -> String.valueOf(userId).equals(String.valueOf(r.get("userId")))
                && type.equals(r.get("type"))).findFirst().orElseThrow(AssertionError::new);
    }

    /** The form of the type, as the verification centre opens it. */
    private static UserAuthActivity open(String type) {
        MeInfoActivity centre = Jobs.start(MeInfoActivity.class);
        // Any type other than truename opens the company layout; the bank form is reached only by
        // clicking bank_auth_layout directly.
        Jobs.click(centre, type.equals("truename") ? R.id.name_auth_layout : R.id.company_auth_layout);
        return Jobs.next(centre, UserAuthActivity.class);
    }
}
