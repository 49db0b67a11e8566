/*
 * Covers the personal-info screen. Each test logs in its own phone number, opens UserInfoActivity
 * and drives its rows, dialogs and menus. It then checks the visible text and the test server's
 * user row, which user finds by id. Field edits go through edit, which opens ModifyInfoActivity,
 * saves, waits for it to finish and hands its result back to the profile by hand, since
 * Robolectric does not deliver activity results on its own.
 */
package com.lantatia.emulian.activity;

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
import android.content.Intent;
import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.MainApplication;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Personal info: the profile, its edits, logout and the automatic logout of an ended session. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoJobsTest {

    @Test
    public void nicknameEmailAndGenderEditsReachTheServerAndTheScreen() {
        User me = Jobs.login("13818000101");
        UserInfoActivity info = Jobs.start(UserInfoActivity.class);
        // A new account's nickname is "用户" plus the phone's last four digits: 13818000101 gives
        // 用户0101.
        until(() -> text(info, R.id.nickname_tv).equals("用户0101"));
        assertEquals("13818000101", text(info, R.id.phone_tv));

        edit(info, R.id.nickname_layout, "老王木业");
        until(() -> text(info, R.id.nickname_tv).equals("老王木业"));
        edit(info, R.id.email_layout, "wang@wood.example");
        until(() -> text(info, R.id.email_tv).equals("wang@wood.example"));

        Jobs.click(info, R.id.gender_layout);
        // The gender picker is a support-library dialog, so it is cast to that type rather than
        // the framework one.
        android.support.v7.app.AlertDialog genders = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Row index 1 is "女", which the server stores as gender 2.
        Jobs.clickRow(genders.getListView(), genders.getListView().getChildAt(1), 1, 1);
        until(() -> text(info, R.id.gender_tv).equals("女"));

        Map<String, Object> row = user(me.userid);
        assertEquals("老王木业", row.get("nickname"));
        assertEquals("wang@wood.example", row.get("email"));
        // String.valueOf lets the check pass whether the server keeps gender as a number or a
        // string.
        assertEquals("2", String.valueOf(row.get("gender")));
    }

    @Test
    public void emptyNicknameAndBadEmailAreNotSent() {
        User me = Jobs.login("13818000102");
        UserInfoActivity info = Jobs.start(UserInfoActivity.class);
        Jobs.click(info, R.id.nickname_layout);
        ModifyInfoActivity modify = Jobs.next(info, ModifyInfoActivity.class);
        // An empty nickname is refused on save with a toast, and no request is sent.
        Jobs.type(modify, R.id.edit_text, "");
        shadowOf(modify).clickMenuItem(R.id.action_save);
        assertEquals("请输入昵称", toast());

        Jobs.click(info, R.id.email_layout);
        ModifyInfoActivity email = Jobs.next(info, ModifyInfoActivity.class);
        Jobs.type(email, R.id.edit_text, "wang-at-wood");
        shadowOf(email).clickMenuItem(R.id.action_save);
        assertEquals("请输入正确的邮箱", toast());
        // Runs 500 ms of the looper so a late finish or request would show before the checks.
        Jobs.run(500);
        assertFalse(modify.isFinishing() || email.isFinishing());
        // The email is still empty on the server, so the bad address never reached it.
        assertEquals("", user(me.userid).get("email"));
    }

    @Test
    public void logoutAfterConfirming() {
        Jobs.login("13818000103");
        UserInfoActivity info = Jobs.start(UserInfoActivity.class);
        Jobs.click(info, R.id.logout_layout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出登录？", shadowOf(confirm).getMessage().toString());
        // The positive button both clears the session and finishes the profile screen.
        Jobs.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        assertFalse(MainApplication.isLoggedIn());
        assertTrue(info.isFinishing());
    }

    @Test
    public void anEndedSessionLogsOutOnTheNextEdit() {
        User me = Jobs.login("13818000104");
        UserInfoActivity info = Jobs.start(UserInfoActivity.class);
        // The token ends on the server before the edit, so the save is refused, the app logs out
        // and the nickname keeps its default.
        server().expireToken(me.userid);
        Jobs.click(info, R.id.nickname_layout);
        ModifyInfoActivity modify = Jobs.next(info, ModifyInfoActivity.class);
        Jobs.type(modify, R.id.edit_text, "老李");
        shadowOf(modify).clickMenuItem(R.id.action_save);
        until(() -> "登录已过期，请重新登录".equals(toast()));

        assertFalse(MainApplication.isLoggedIn());
        assertEquals("用户0104", user(me.userid).get("nickname"));
    }

    @Test
    public void withoutNetworkTheProfileShowsTheErrorViewAndRetryLoadsIt() {
        Jobs.login("13818000105");
        Jobs.offline(() -> {
            UserInfoActivity info = Jobs.start(UserInfoActivity.class);
            until(() -> info.findViewById(R.id.loading_view_err_tv).getVisibility() == View.VISIBLE);
        });
        // A second start, after the offline block, loads the profile and hides the loading view.
        UserInfoActivity info = Jobs.start(UserInfoActivity.class);
        until(() -> text(info, R.id.nickname_tv).equals("用户0105"));
        assertEquals(View.GONE, info.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void avatarPickedCroppedAndUploadedBecomesTheProfilePicture() {
        // Grants permissions first, so taking a photo does not stop at a prompt.
        Jobs.grantAll();
        User me = Jobs.login("13818000106");
        UserInfoActivity info = Jobs.start(UserInfoActivity.class);
        Jobs.click(info, R.id.icon_layout);
        AvatarShowAndEditActivity avatar = Jobs.next(info, AvatarShowAndEditActivity.class);
        shadowOf(avatar).clickMenuItem(R.id.action_takephoto);
        // The first entry of the action sheet leads to the photo that pickPhoto then feeds to the
        // avatar screen.
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_first_tv));
        Jobs.pickPhoto(avatar);
        until(() -> "头像上传成功".equals(toast()));

        String thumb = String.valueOf(user(me.userid).get("thumb"));
        // The uploaded picture is served from the test server's /files/ path and is copied into
        // the current user.
        assertTrue(thumb, thumb.startsWith(server().baseUrl() + "/files/"));
        assertEquals(thumb, MainApplication.getCurrentUser().thumb);
        // The avatar screen reports RESULT_OK, telling the profile to refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(avatar).getResultCode());
    }

    @Test
    public void bindWeChatToTheAccount() {
        User me = Jobs.login("13818000107");
        // The stubbed share SDK returns this profile when asked to authorize; the finally block
        // clears it for other tests.
        UMShareAPI.setProfile(weChat());
        try {
            UserInfoActivity info = Jobs.start(UserInfoActivity.class);
            Jobs.click(info, R.id.bind_qq_weixin_layout);
            BindWeChatAndQQActivity bind = Jobs.next(info, BindWeChatAndQQActivity.class);
            until(() -> text(bind, R.id.bind_wechat_state_tv).equals("未绑定"));
            Jobs.click(bind, R.id.bind_wechat_btn);
            until(() -> text(bind, R.id.bind_wechat_state_tv).equals("已绑定"));

            assertEquals("木材老王", text(bind, R.id.bind_wechat_name_tv));
            assertEquals(View.GONE, bind.findViewById(R.id.bind_wechat_btn).getVisibility());
            // The binding is stored as the profile's unionid on the user row.
            assertEquals("wx-union-0107", user(me.userid).get("unionid"));
            // the account stays signed in with its own session
            assertTrue(MainApplication.isLoggedIn());
            // Binding keeps the current session and sets the user's wechatBind flag to 1.
            assertEquals(1, MainApplication.getCurrentUser().wechatBind);
        } finally {
            UMShareAPI.setProfile(null);
        }
    }

    /**
     * A WeChat profile as the share SDK returns it, with an empty picture URL.
     */
    private static Map<String, String> weChat() {
        Map<String, String> p = new HashMap<>();
        p.put("openid", "wx-open-0107");
        p.put("unionid", "wx-union-0107");
        p.put("screen_name", "木材老王");
        p.put("profile_image_url", "");
        p.put("gender", "1");
        return p;
    }

    /** Opens the field's editor from the profile, saves the value and hands the result back. */
    static void edit(Activity info, int row, String value) {
        Jobs.click(info, row);
        ModifyInfoActivity modify = Jobs.next(info, ModifyInfoActivity.class);
        Jobs.type(modify, R.id.edit_text, value);
        shadowOf(modify).clickMenuItem(R.id.action_save);
        // The result code and intent are complete only once the editor is finishing.
        until(modify::isFinishing);
        // Feeds the editor's result into the profile as if the platform returned it, which makes
        // the profile show the saved value.
        shadowOf(info).receiveResult(new Intent(info, ModifyInfoActivity.class), shadowOf(modify).getResultCode(),
                shadowOf(modify).getResultIntent());
    }

    static Map<String, Object> user(int userid) {
        // Compares ids as strings because the stored id may be a number of another type; a missing
        // user fails with AssertionError.
        return server().rows("user").stream().filter(u -> String.valueOf(userid).equals(String.valueOf(u.get("userid"))))
                .findFirst().orElseThrow(AssertionError::new);
    }
}
