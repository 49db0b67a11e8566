/*
 * Robolectric tests cover the merchant flows: adding a merchant from the directory, claiming a
 * merchant that has no owner, and an owner viewing and editing his merchant page. Each test logs
 * in, seeds server data with Seeds.call where needed, then fills the form through its views. The
 * stored result is read back from the server's "mapMerchantDetail" and "validate" rows through
 * merchantOf and auth. The merchantStatus values the tests check are "3" after an add, "2" after a
 * claim and "1" after an owner's edit. The helper verified seeds the real-name and company
 * records, and claimForm walks from the directory to the claim form.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.activity.publish.PublishSourceJobsTest;
import com.lantatia.emulian.core.ApiEndpoints;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Adding a merchant, claiming one without an owner, and the owner's merchant page and its edit. */
@RunWith(RobolectricTestRunner.class)
public class BOMerchantEditJobsTest {

    @Test
    public void aNewcomerAddsHisMerchantWithLicenceAndCertificates() {
        Jobs.grantAll();
        // The user id is kept so his merchant and verification rows can be found on the server
        // later.
        int me = Jobs.login("13800250701").userid;
        BOMerchantListActivity list = Jobs.start(BOMerchantListActivity.class);
        // The add button's target depends on userType, so the test waits for it to load before
        // tapping.
        until(() -> list.userType != null && list.loadingView.getVisibility() == View.GONE);
        click(list, R.id.bo_add_merchant_btn);
        BOMerchantInfoEditActivity edit = Jobs.next(list, BOMerchantInfoEditActivity.class);
        until(() -> edit.loadingView.getVisibility() == View.GONE);
        assertEquals("添加商户", String.valueOf(edit.getTitle()));

        Jobs.type(edit, R.id.bo_merchant_name_edt, "太仓新港木业 E01");
        Jobs.type(edit, R.id.bo_merchant_phone_edt, "051253310701");
        click(edit, R.id.bo_merchant_adress_tv);
        // This is the same location dialog that BOLocationDialogJobsTest covers, driven with its
        // pick helper.
        ViewPager pages = (ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.view_pager);
        until(() -> pages.getChildCount() > 0 && ((ListView) pages.getChildAt(0)).getAdapter().getCount() == 2);
        BOLocationDialogJobsTest.pick((ListView) pages.getChildAt(0), "江苏");
        until(() -> pages.getCurrentItem() == 1);
        BOLocationDialogJobsTest.pick((ListView) pages.getChildAt(1), "太仓");
        Jobs.type(edit, R.id.bo_merchant_detail_adress_edt, "新港路7号");
        click(edit, R.id.bo_merchant_type_tv);
        PublishSourceJobsTest.pick("木材贸易");
        Jobs.type(edit, R.id.bo_merchant_detail_credit_code_edt, "91320585MA1XXXX701");
        GridView licence = edit.findViewById(R.id.bo_merchant_license_pic_gv);
        // The first cell of the licence grid opens the photo picker, and a value of imageUrls
        // starting with "http" shows that the upload has finished.
        click(Jobs.row(licence, 0).findViewById(R.id.image_view));
        Jobs.pickPhoto(edit);
        until(() -> edit.imageUrls != null && edit.imageUrls.toString().startsWith("http"));

        Jobs.type(edit, R.id.bo_merchant_personal_name_edt, "王新港");
        Jobs.type(edit, R.id.bo_merchant_personal_phone_edt, "13800250701");
        click(edit, R.id.bo_merchant_personal_cert_type_tv);
        PublishSourceJobsTest.pick("身份证");
        Jobs.type(edit, R.id.bo_merchant_personal_cert_number_edt, "320585199001010701");
        // The front, back and hand-held certificate pictures are each picked one after the other.
        for (int id : new int[]{R.id.bo_merchant_cert_front_iv, R.id.bo_merchant_cert_back_iv, R.id.bo_merchant_cert_hand_iv}) {
            click(edit, id);
            Jobs.pickPhoto(edit);
        }
        Jobs.type(edit, R.id.bo_merchant_introduction_edt, "辐射松原木贸易");

        click(edit, R.id.bo_merchant_info_commit);
        // The claim layout becoming visible marks a successful submit.
        until(() -> edit.claimLayout.getVisibility() == View.VISIBLE);
        Map<String, Object> merchant = merchantOf(me);
        assertEquals("太仓新港木业 E01", merchant.get("merchantTitle"));
        assertEquals("3", merchant.get("merchantStatus"));
        // The type picked as "木材贸易" is stored as "TRADE".
        assertEquals("TRADE", merchant.get("merchantType"));
        // Province, city and detail address are joined with no separator: "江苏" + "太仓" + "新港路7号".
        assertEquals("江苏太仓新港路7号", merchant.get("special_address"));
        // The three certificate pictures are stored as one comma-joined value.
        assertEquals(3, String.valueOf(merchant.get("userImg")).split(",").length);
        assertTrue(String.valueOf(merchant.get("merchantImg")).startsWith("http"));
        Map<String, Object> person = auth(me, "truename");
        assertEquals("王新港", person.get("truename"));
        // The certificate type "身份证" is stored as "1".
        assertEquals("1", person.get("certificateType"));
        assertEquals(3, ((List<?>) person.get("images")).size());
        // The credit code is stored on the user's company verification, not on the merchant row.
        assertEquals("91320585MA1XXXX701", auth(me, "company").get("unifiedCreditCode"));

        // back in the directory his button now leads to his merchant
        BOMerchantListActivity again = Jobs.start(BOMerchantListActivity.class);
        // userType is null until loaded and becomes 1 once the user owns a merchant.
        until(() -> again.userType != null && again.userType == 1);
        click(again, R.id.bo_add_merchant_btn);
        // For an owner, the same button now opens the detail page instead of the form.
        assertEquals(BOMerchantDetailInfoActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFormWithoutNameOrLicenceIsOnlyAReminder() {
        Jobs.login("13800250702");
        BOMerchantListActivity list = Jobs.start(BOMerchantListActivity.class);
        until(() -> list.userType != null && list.loadingView.getVisibility() == View.GONE);
        click(list, R.id.bo_add_merchant_btn);
        BOMerchantInfoEditActivity edit = Jobs.next(list, BOMerchantInfoEditActivity.class);
        until(() -> edit.loadingView.getVisibility() == View.GONE);
        click(edit, R.id.bo_merchant_info_commit);
        // With nothing filled in, the name is the first field reported.
        assertEquals("请输入商家名称", Jobs.toast());

        Jobs.type(edit, R.id.bo_merchant_name_edt, "满洲里小木屋 E02");
        Jobs.type(edit, R.id.bo_merchant_phone_edt, "04706220702");
        click(edit, R.id.bo_merchant_info_commit);
        // Once the name and phone are filled, the missing area is reported next.
        assertEquals("请选择所在地区", Jobs.toast());
        click(edit, R.id.bo_merchant_adress_tv);
        ViewPager pages = (ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.view_pager);
        until(() -> pages.getChildCount() > 0 && ((ListView) pages.getChildAt(0)).getAdapter().getCount() == 2);
        BOLocationDialogJobsTest.pick((ListView) pages.getChildAt(0), "内蒙古");
        until(() -> pages.getCurrentItem() == 1);
        BOLocationDialogJobsTest.pick((ListView) pages.getChildAt(1), "满洲里");
        Jobs.type(edit, R.id.bo_merchant_detail_adress_edt, "互贸区");
        click(edit, R.id.bo_merchant_type_tv);
        PublishSourceJobsTest.pick("木材加工");
        Jobs.type(edit, R.id.bo_merchant_detail_credit_code_edt, "91150781MA0XXXX702");
        click(edit, R.id.bo_merchant_info_commit);
        assertEquals("请上传营业执照", Jobs.toast());
        // A refused form stores nothing, so no merchant row carries this title.
        assertTrue(Jobs.server().rows("mapMerchantDetail").stream().noneMatch(m -> "满洲里小木屋 E02".equals(m.get("merchantTitle"))));
    }

    @Test
    public void aVerifiedUserClaimsAMerchantWithoutOwner() {
        int me = Jobs.login("13800250703").userid;
        verified(me, "满洲里北疆木材商行");
        BOMerchantInfoEditActivity edit = claimForm("满洲里北疆木材商行");
        // the merchant's own data can't be changed by a claimer
        assertFalse(edit.findViewById(R.id.bo_merchant_phone_edt).isEnabled());
        assertFalse(edit.findViewById(R.id.bo_merchant_personal_cert_number_edt).isEnabled());
        Jobs.type(edit, R.id.bo_merchant_personal_phone_edt, "13800250703");

        click(edit, R.id.bo_merchant_info_commit);
        until(() -> edit.claimLayout.getVisibility() == View.VISIBLE);
        Map<String, Object> merchant = merchantOf(me);
        // String.valueOf compares form_id as text, whatever type the server stored it as.
        assertEquals("3", String.valueOf(merchant.get("form_id")));
        assertEquals("2", merchant.get("merchantStatus"));
        assertEquals("13800250703", merchant.get("userPhone"));

        click(edit, R.id.bo_merchant_back_home_btn);
        assertTrue(edit.isFinishing());
        // The back-home button finishes the form and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnverifiedClaimerKeepsTheMerchantsName() {
        Jobs.login("13800250708");
        BOMerchantInfoEditActivity edit = claimForm("满洲里兴安木业有限公司");
        assertEquals("满洲里兴安木业有限公司", Jobs.text(edit, R.id.bo_merchant_name_edt));
        click(edit, R.id.bo_merchant_info_commit);
        // An unverified claimer is stopped with a toast equal to the credit code field's hint.
        assertEquals(((TextView) edit.findViewById(R.id.bo_merchant_detail_credit_code_edt)).getHint().toString(), Jobs.toast());
    }

    @Test
    public void aClaimOfAMerchantClaimedMeanwhileIsRefused() {
        // Both accounts are logged in once so that both user ids exist before the claim.
        int other = Jobs.login("13800250704").userid;
        int me = Jobs.login("13800250705").userid;
        verified(me, "太仓港口木材加工厂");
        BOMerchantInfoEditActivity edit = claimForm("太仓港口木材加工厂");
        Jobs.type(edit, R.id.bo_merchant_personal_phone_edt, "13800250705");
        // The form is already open for the second user when the first user claims the merchant
        // through the API, so the form submits with stale data.
        Jobs.login("13800250704");
        Seeds.call(ApiEndpoints.oneMapMerchantClaim, "formId", 2, "formCollection", "merchant", "merchantTitle", "太仓港口木材加工厂",
                "merchantStatus", "2", "userId", other);
        Jobs.login("13800250705");

        click(edit, R.id.bo_merchant_info_commit);
        // The submit is refused, the claim layout stays hidden and the merchant row stays with the
        // first claimer.
        until(() -> "商户信息提交失败".equals(Jobs.toast()));
        assertEquals(View.GONE, edit.claimLayout.getVisibility());
        assertEquals(String.valueOf(other), String.valueOf(merchantOf(other).get("user_id")));
    }

    @Test
    public void theOwnerSeesHisMerchantAndChangesItsPhone() {
        int me = Jobs.login("13800250706").userid;
        verified(me, "兴安岭林业贸易 E06");
        // Seeds a merchant owned by this user, with the location as a JSON list of names and
        // marks.
        Seeds.call(ApiEndpoints.addMapMerchantDetail, "merchantTitle", "兴安岭林业贸易 E06", "merchantPhone", "04706220706",
                "merchantLocation", "[{\"name\":\"内蒙古\",\"mark\":\"CN-NM\"},{\"name\":\"满洲里\",\"mark\":\"CN-NM-MZL\"}]",
                "merchantAddress", "林业街6号", "merchantType", "TRADE", "merchantIntroduction", "落叶松", "userPhone", "13800250706",
                "merchantStatus", "3", "userId", me);
        BOMerchantListActivity list = Jobs.start(BOMerchantListActivity.class);
        until(() -> list.userType != null && list.userType == 1);
        click(list, R.id.bo_add_merchant_btn);
        BOMerchantDetailInfoActivity detail = Jobs.next(list, BOMerchantDetailInfoActivity.class);
        // The personal name comes from the real-name verification that verified seeds.
        until(() -> detail.loadingView.getVisibility() == View.GONE && "张兴安".equals(Jobs.text(detail, R.id.bo_merchant_personal_name_edt)));
        assertEquals("04706220706", Jobs.text(detail, R.id.bo_merchant_phone_edt));
        // The stored location names are shown each followed by one space.
        assertEquals("内蒙古 满洲里 ", Jobs.text(detail, R.id.bo_merchant_adress_tv));
        assertEquals("木材贸易", Jobs.text(detail, R.id.bo_merchant_type_tv));
        assertEquals("身份证", Jobs.text(detail, R.id.bo_merchant_personal_cert_type_tv));
        // The credit code shown comes from the company verification.
        assertEquals("91150781MA0XXXXXXX", Jobs.text(detail, R.id.bo_merchant_detail_credit_code_edt));

        shadowOf(detail).clickMenuItem(R.id.action_edit);
        BOMerchantInfoEditActivity edit = Jobs.next(detail, BOMerchantInfoEditActivity.class);
        until(() -> edit.loadingView.getVisibility() == View.GONE && "04706220706".equals(Jobs.text(edit, R.id.bo_merchant_phone_edt)));
        Jobs.type(edit, R.id.bo_merchant_phone_edt, "04706229999");
        click(edit, R.id.bo_merchant_info_commit);
        until(() -> edit.claimLayout.getVisibility() == View.VISIBLE);
        assertEquals("04706229999", merchantOf(me).get("merchantPhone"));
        // An owner's edit sets the status to "1".
        assertEquals("1", merchantOf(me).get("merchantStatus"));
        // his merchant page closes with the change sent
        assertTrue(detail.isFinishing());
    }

    @Test
    public void withoutNetworkTheMerchantPageShowsTheErrorViewAndRetryLoadsIt() {
        int me = Jobs.login("13800250707").userid;
        verified(me, "网络木业 E07");
        Seeds.call(ApiEndpoints.addMapMerchantDetail, "merchantTitle", "网络木业 E07", "merchantPhone", "04706220707",
                "merchantLocation", "[{\"name\":\"内蒙古\",\"mark\":\"CN-NM\"}]", "merchantAddress", "1号", "merchantType", "TRADE",
                "merchantStatus", "3", "userId", me);
        // A one-element array lets the lambda hand the activity out, because captured locals must
        // be effectively final.
        BOMerchantDetailInfoActivity[] detail = new BOMerchantDetailInfoActivity[1];
        Jobs.offline(() -> {
            // Starting the page offline makes its first load fail, and the retry below runs after
            // the block.
            detail[0] = Jobs.start(BOMerchantDetailInfoActivity.class);
            until(() -> detail[0].loadingView.isNetErr());
        });
        click(detail[0].loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> "04706220707".equals(Jobs.text(detail[0], R.id.bo_merchant_phone_edt)) && detail[0].loadingView.getVisibility() == View.GONE);
    }

    // ---- helpers ----

    /** The user's real-name and company verification, under review, with their pictures. */
    private static void verified(int userId, String company) {
        // The same picture from the test server is used for all three real-name thumbs and the
        // company thumb.
        String pic = Jobs.server().baseUrl() + "/static/ad1.png";
        // cerType "1" is shown as "身份证" on the merchant page.
        Seeds.call(ApiEndpoints.addValidate, "userId", userId, "type", "truename", "title", "张兴安", "cerType", "1",
                "cerNum", "150781199001010000", "thumb", pic, "thumb1", pic, "thumb2", pic);
        Seeds.call(ApiEndpoints.addValidate, "userId", userId, "type", "company", "title", company, "isUnify", 0,
                "creditCode", "91150781MA0XXXXXXX", "thumb", pic);
    }

    /** From the directory, the merchant's page, then its claim form once the user's verification is read. */
    private static BOMerchantInfoEditActivity claimForm(String title) {
        // Searches the directory for the title, waits for exactly one row and opens that
        // merchant's page. Its claim button opens the form titled "认领商户", and the method returns
        // only after the form has loaded both verification records.
        BOMerchantListActivity list = Jobs.start(BOMerchantListActivity.class);
        Jobs.type(list, R.id.bo_toolbar_edt, title);
        click(list, R.id.search_btn);
        until(() -> BOMerchantJobsTest.titles(list).size() == 1);
        click(BOMerchantJobsTest.row(list, title));
        BOMerchantInfoActivity info = Jobs.next(list, BOMerchantInfoActivity.class);
        until(() -> info.merchantInfo != null);
        click(info, R.id.bo_merchant_claim_btn);
        BOMerchantInfoEditActivity edit = Jobs.next(info, BOMerchantInfoEditActivity.class);
        assertEquals("认领商户", String.valueOf(edit.getTitle()));
        until(() -> edit.loadingView.getVisibility() == View.GONE && edit.truenameInfo != null && edit.companyInfo != null);
        return edit;
    }

    /**
     * Returns the first merchant row whose user_id matches the user id as text, so a number or a
     * string stored by the server both match. It throws an AssertionError when the user has no
     * merchant.
     */
    private static Map<String, Object> merchantOf(int userId) {
        return Jobs.server().rows("mapMerchantDetail").stream().filter(m -> String.valueOf(userId).equals(String.valueOf(m.get("user_id"))))
                .findFirst().orElseThrow(() -> new AssertionError("no merchant of " + userId));
    }

    /**
     * Returns the user's first verification row of the given type, such as "truename" or
     * "company", matched on userId as text, or throws an AssertionError naming the type.
     */
    private static Map<String, Object> auth(int userId, String type) {
        return Jobs.server().rows("validate").stream().filter(v -> String.valueOf(userId).equals(String.valueOf(v.get("userId")))
                && type.equals(v.get("type"))).findFirst().orElseThrow(() -> new AssertionError("no " + type));
    }
}
