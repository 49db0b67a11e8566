/*
 * Exercises the login screen's flows against the test server reached through Jobs. Each test
 * starts logged out, seeds users or reads SMS codes on the server, types into views of an activity
 * or of a fragment's view, taps buttons, and polls with until for a toast, the login state or a
 * server row. The helpers enter and press accept either an Activity or a View, so the same calls
 * serve both kinds of screen. press also fails on a disabled button, so every tap also checks that
 * the form enabled it. Picture codes are read from the server by device id, and newCaptcha waits
 * for a fresh one before it is typed.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.PASSWORD;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.toast;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.login.LoginMessageFragment;
import com.lantatia.emulian.fragment.login.LoginPasswordFragment;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Password, SMS-code and WeChat login, register and reset password, as the login screen runs them. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Each test starts with no logged-in user, so its login checks cannot pass because of an
     * earlier test.
     */
    @Before
    public void loggedOut() {
        MainApplication.logout();
    }

    /**
     * Clears the injected sign-in profile; the cancelled test starts without one and expects the
     * sign-in to fail.
     */
    @After
    public void noProfile() {
        UMShareAPI.setProfile(null);
    }

    @Test
    public void passwordLoginLogsInAndRegistersThePush() {
        // addUser returns the new account's id, which is later compared with the user the app
        // logged in.
        int uid = server().addUser("13818000001", PASSWORD);
        LoginActivity login = Jobs.start(LoginActivity.class);
        View form = fragment(login, LoginPasswordFragment.class);
        enter(form, R.id.mobile_et, "13818000001");
        enter(form, R.id.password_et, PASSWORD);
        press(form, R.id.login_btn);
        // The login goes through a server call, so the test polls rather than asserting at once.
        until(() -> MainApplication.isLoggedIn());

        assertEquals(uid, MainApplication.getCurrentUser().userid);
        // a new account still has its profile to complete
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The login screen reports RESULT_OK to whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // A push row carrying the new user's id shows that the app registered the push after
        // logging in.
        until(() -> server().rows("push").stream().anyMatch(p -> String.valueOf(uid).equals(p.get("userid"))));
    }

    @Test
    public void wrongPasswordUnknownUserAndNoServerAreToldAndLeaveOneLoggedOut() {
        server().addUser("13818000002", PASSWORD);
        LoginActivity login = Jobs.start(LoginActivity.class);
        View form = fragment(login, LoginPasswordFragment.class);
        enter(form, R.id.mobile_et, "13818000002");
        enter(form, R.id.password_et, "abc124");
        press(form, R.id.login_btn);
        // Three failure cases follow on one form: a wrong password, an unknown number, and the
        // server out of reach. Each one must produce its own toast.
        until(() -> "密码错误".equals(toast()));

        enter(form, R.id.mobile_et, "13818009999");
        enter(form, R.id.password_et, PASSWORD);
        press(form, R.id.login_btn);
        until(() -> "用户不存在".equals(toast()));

        enter(form, R.id.mobile_et, "13818000002");
        // Inside the offline block the same login gives a generic failure toast instead of one of
        // the server's two answers above.
        Jobs.offline(() -> {
            press(form, R.id.login_btn);
            until(() -> "操作失败，请稍后重试".equals(toast()));
        });
        // None of the three attempts may leave a user logged in.
        assertFalse(MainApplication.isLoggedIn());

        // a password under six characters keeps the button off
        enter(form, R.id.password_et, "abc12");
        assertFalse(form.findViewById(R.id.login_btn).isEnabled());
    }

    @Test
    public void smsCodeLoginWithThePictureCode() {
        int uid = server().addUser("13818000003", PASSWORD);
        LoginActivity login = Jobs.start(LoginActivity.class);
        // The current picture code is read before the tab switch, so newCaptcha can later tell the
        // SMS form's fresh code apart from it.
        String shown = captcha();
        Jobs.click(login.findViewById(R.id.sms_tab_rb));
        // Running the looper for 500 ms lets the SMS fragment attach before fragment() looks for
        // it.
        Jobs.run(500);
        View form = fragment(login, LoginMessageFragment.class);
        enter(form, R.id.mobile_et, "13818000003");
        enter(form, R.id.image_et, newCaptcha(shown));
        press(form, R.id.code_btn);
        until(() -> "短信验证码已发送".equals(toast()));

        // a wrong code is refused
        enter(form, R.id.code_et, "000000".equals(server().smsCode("13818000003")) ? "111111" : "000000");
        press(form, R.id.login_btn);
        until(() -> "验证码错误".equals(toast()));
        assertFalse(MainApplication.isLoggedIn());

        // smsCode reads from the server the code that was sent to this number.
        enter(form, R.id.code_et, server().smsCode("13818000003"));
        press(form, R.id.login_btn);
        until(() -> MainApplication.isLoggedIn());
        assertEquals(uid, MainApplication.getCurrentUser().userid);
    }

    @Test
    public void weChatLoginBindsAPhoneTheFirstTimeAndLogsInWithItLater() {
        UMShareAPI.setProfile(weChat("wx-union-18"));
        LoginActivity login = Jobs.start(LoginActivity.class);
        String shown = captcha();
        Jobs.click(login, R.id.wx_login_btn);
        // no phone bound to this WeChat account yet
        PhoneCheckActivity check = Jobs.next(login, PhoneCheckActivity.class);
        enter(check, R.id.mobile_et, "13818000004");
        enter(check, R.id.image_et, newCaptcha(shown));
        press(check, R.id.code_btn);
        // Sending the code is a server call, so the test polls until the server holds one for the
        // number.
        until(() -> server().smsCode("13818000004") != null);
        enter(check, R.id.code_et, server().smsCode("13818000004"));
        press(check, R.id.binding_btn);
        until(check::isFinishing);

        // The phone check's result code is handed to the login screen by hand. The intent names
        // the same class the login screen started, so the shadow can match it to the pending
        // request.
        shadowOf(login).receiveResult(new Intent(login, PhoneCheckActivity.class), shadowOf(check).getResultCode(), null);
        Jobs.run(500);
        assertTrue(MainApplication.isLoggedIn());
        assertEquals("13818000004", MainApplication.getCurrentUser().mobile);
        // Binding saved the union id from the injected profile on the new user's row.
        assertEquals("wx-union-18", user("13818000004").get("unionid"));

        // the next WeChat login finds the bound phone at once
        MainApplication.logout();
        LoginActivity again = Jobs.start(LoginActivity.class);
        Jobs.click(again, R.id.wx_login_btn);
        until(() -> MainApplication.isLoggedIn());
        assertEquals("13818000004", MainApplication.getCurrentUser().mobile);
    }

    @Test
    public void cancelledWeChatSignInLeavesOneLoggedOut() {
        LoginActivity login = Jobs.start(LoginActivity.class);
        Jobs.click(login, R.id.wx_login_btn);
        // With no profile set, the sign-in cannot get user info; the toast is checked at once,
        // with no polling.
        assertEquals("获取用户信息失败", toast());
        assertFalse(MainApplication.isLoggedIn());
    }

    @Test
    public void registerFromTheLoginScreenLogsTheNewUserIn() throws IOException {
        LoginActivity login = Jobs.start(LoginActivity.class);
        String shown = captcha();
        Jobs.click(fragment(login, LoginPasswordFragment.class).findViewById(R.id.new_account_tv));
        RegisterActivity register = Jobs.next(login, RegisterActivity.class);
        // the privacy agreement is a page the app holds
        press(register, R.id.privacy_agreement_tv);
        String page = shadowOf(register).getNextStartedActivity().getStringExtra("url");
        // Opening the asset throws if the page named by the intent's url is not among the app's
        // assets, which is the check here; the stream is closed straight away.
        register.getAssets().open(page.replace("file:///android_asset/", "")).close();
        enter(register, R.id.phone_et, "13818000005");
        enter(register, R.id.image_et, newCaptcha(shown));
        press(register, R.id.code_btn);
        until(() -> server().smsCode("13818000005") != null);
        enter(register, R.id.code_et, server().smsCode("13818000005"));
        enter(register, R.id.password_et, "pass1234");
        // the agreement must be accepted first
        assertFalse(register.findViewById(R.id.register_btn).isEnabled());
        // Ticking the agreement is what allows the button to turn on once the password is long
        // enough.
        Jobs.click(register.findViewById(R.id.agreement_cb));
        // five characters and a space are too short
        enter(register, R.id.password_et, "abcde ");
        assertFalse(register.findViewById(R.id.register_btn).isEnabled());
        enter(register, R.id.password_et, "pass1234");
        press(register, R.id.register_btn);
        until(() -> MainApplication.isLoggedIn());

        assertEquals("13818000005", MainApplication.getCurrentUser().mobile);
        assertTrue(register.isFinishing());
        // Exactly one user row with the number shows that registering created no duplicate
        // account.
        assertEquals(1, server().rows("user").stream().filter(u -> "13818000005".equals(u.get("mobile"))).count());
    }

    @Test
    public void resetPasswordThenLoginWithTheNewOne() {
        server().addUser("13818000006", PASSWORD);
        LoginActivity login = Jobs.start(LoginActivity.class);
        String shown = captcha();
        Jobs.click(fragment(login, LoginPasswordFragment.class).findViewById(R.id.forget_password_tv));
        ResetPasswordActivity reset = Jobs.next(login, ResetPasswordActivity.class);
        enter(reset, R.id.phone_et, "13818000006");
        enter(reset, R.id.image_et, newCaptcha(shown));
        press(reset, R.id.code_btn);
        until(() -> server().smsCode("13818000006") != null);
        enter(reset, R.id.code_et, server().smsCode("13818000006"));
        enter(reset, R.id.password_et, "abcde ");
        // The update button stays off for the same too-short password the register screen refuses.
        assertFalse(reset.findViewById(R.id.update_btn).isEnabled());
        enter(reset, R.id.password_et, "newpass88");
        press(reset, R.id.update_btn);
        // The reset screen finishes on success, which leaves the login screen underneath for the
        // login with the new password.
        until(reset::isFinishing);

        View form = fragment(login, LoginPasswordFragment.class);
        enter(form, R.id.mobile_et, "13818000006");
        enter(form, R.id.password_et, "newpass88");
        press(form, R.id.login_btn);
        until(() -> MainApplication.isLoggedIn());
    }

    // ---- what the user does, on views of a screen or of a shown fragment ----

    private static View fragment(LoginActivity login, Class<?> type) {
        // Returns the view of the first attached fragment of the given class; if there is none, it
        // throws AssertionError and the test fails.
        return login.getSupportFragmentManager().getFragments().stream().filter(type::isInstance)
                .findFirst().orElseThrow(AssertionError::new).getView();
    }

    static void enter(Object screen, int id, String text) {
        // The view is looked up on the activity or on the given view; the cast means the id must
        // name a TextView, or the cast fails.
        Jobs.type((TextView) (screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id)), text);
    }

    static void press(Object screen, int id) {
        View button = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        // Failing here, instead of tapping a disabled button, tells apart a form that refused its
        // input from a tap that did nothing.
        assertTrue("the button is off", button.isEnabled());
        Jobs.click(button);
    }

    /** The picture code the device was last shown (the server keeps one per device). */
    static String captcha() {
        return server().captchaCode(AppPrefs.getDeviceId());
    }

    /** The picture code a screen just asked for, in place of the one shown before. */
    static String newCaptcha(String before) {
        // Polls until the server holds a code for this device that differs from before, then reads
        // it once more to return it.
        until(() -> captcha() != null && !captcha().equals(before));
        return captcha();
    }

    /**
     * Builds the profile the sign-in receives. For "wx-union-18", openid becomes
     * "wx-open-wx-union-18" and unionid stays "wx-union-18".
     */
    private static Map<String, String> weChat(String unionid) {
        Map<String, String> p = new HashMap<>();
        p.put("openid", "wx-open-" + unionid);
        p.put("unionid", unionid);
        p.put("screen_name", "木材老王");
        p.put("profile_image_url", "");
        p.put("gender", "1");
        return p;
    }

    private static Map<String, Object> user(String mobile) {
        List<Map<String, Object>> rows = server().rows("user");
        // Returns the first user row with this mobile, or fails the test with AssertionError if
        // there is none.
        return rows.stream().filter(u -> mobile.equals(u.get("mobile"))).findFirst().orElseThrow(AssertionError::new);
    }
}
