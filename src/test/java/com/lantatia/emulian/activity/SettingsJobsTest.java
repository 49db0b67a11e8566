/*
 * Exercises the settings screen (CheckUpdateActivity), feedback, the help centre and the first-run
 * guide against the test server returned by Jobs.server(). Most tests start an activity and click
 * views by id. They then check one of three things: what the activity started, through its shadow;
 * which toast appeared; or which rows the server stored. Network failures come from running a
 * block inside Jobs.offline, and the retry clicks happen after that block has returned.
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

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.X5WebViewFragment;
import com.lantatia.emulian.utils.StorageDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings (version, update check, cache, hotline, about, logout), feedback, help centre and the first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Test
    public void settingsShowTheVersionCheckForUpdatesAndClearTheCache() throws IOException {
        // A 4096-byte file is written into the app cache directory first, so the shown size cannot
        // be 0K and the clear step below has something to delete.
        File cached = new File(StorageDirs.getInstance().getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        CheckUpdateActivity settings = Jobs.start(CheckUpdateActivity.class);
        assertEquals("V5.1.4", text(settings, R.id.version_tv));
        // The test only asserts that the size is not 0K, because the exact text depends on how the
        // screen formats sizes.
        assertFalse("0K".equals(text(settings, R.id.cache_size_tv)));

        Jobs.click(settings, R.id.check_update_tv);
        // The package keeps its real version code here, so the check ends in the already-latest
        // toast rather than the update dialog of the next test.
        until(() -> "已经是最新版本".equals(toast()));

        Jobs.click(settings, R.id.clean_layout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定清除本地缓存？", shadowOf(confirm).getMessage().toString());
        // Confirming the dialog clears the cache. Afterwards the shown size must reach 0K and the
        // written file must be gone.
        Jobs.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> "0K".equals(text(settings, R.id.cache_size_tv)));
        assertFalse(cached.exists());

        Jobs.click(settings, R.id.contact_layout);
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        Jobs.click(settings, R.id.about_layout);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(AppConstants.assetTwoUrl.equals(about.getStringExtra(X5WebViewFragment.PARAM_URL_KEY)));
    }

    @Test
    public void anOlderAppDownloadsTheUpdateAndHandsItToTheInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the installed version code to 0 makes any server version newer, so the check
        // shows the update dialog instead of the latest-version toast.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        CheckUpdateActivity settings = Jobs.start(CheckUpdateActivity.class);
        Jobs.click(settings, R.id.check_update_tv);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Jobs.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The download happens in the background, so the installer intent is awaited with peek,
        // which leaves it in place to be taken on the next line.
        until(() -> shadowOf(settings).peekNextStartedActivity() != null);
        // The downloaded file travels as the Serializable extra keyfile, and a length above zero
        // shows that bytes were written.
        File apk = (File) shadowOf(settings).getNextStartedActivity().getSerializableExtra("keyfile");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void logoutFromTheSettings() {
        Jobs.login("13818000201");
        CheckUpdateActivity settings = Jobs.start(CheckUpdateActivity.class);
        Jobs.click(settings, R.id.logout_btn);
        // A single click both clears the logged-in state and finishes the settings screen.
        assertFalse(MainApplication.isLoggedIn());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void feedbackReachesTheServer() {
        User me = Jobs.login("13818000202");
        FeedbackActivity feedback = Jobs.start(FeedbackActivity.class);
        // The phone field is pre-filled with the logged-in user's mobile.
        assertEquals("13818000202", text(feedback, R.id.phone_et));
        Jobs.type(feedback, R.id.content_et, "希望增加樟子松的规格筛选");
        // Sending is a menu action, so it goes through the shadow's clickMenuItem rather than a
        // view click.
        shadowOf(feedback).clickMenuItem(R.id.action_send);
        until(() -> "您的反馈已经提交，我们尽快为您处理~".equals(toast()));

        assertTrue(feedback.isFinishing());
        // The stored feedback row points at the user through id_customer, which is compared as a
        // string with the user id.
        assertTrue(server().rows("feedback").stream().anyMatch(f -> String.valueOf(me.userid).equals(f.get("id_customer"))
                && "希望增加樟子松的规格筛选".equals(f.get("content"))));
    }

    @Test
    public void feedbackChecksItsFieldsAndSaysWhenTheNetworkFails() {
        Jobs.login("13818000203");
        FeedbackActivity feedback = Jobs.start(FeedbackActivity.class);
        // Content made only of spaces counts as empty, so the first toast is the missing-content
        // reminder.
        Jobs.type(feedback, R.id.content_et, "   ");
        shadowOf(feedback).clickMenuItem(R.id.action_send);
        assertEquals("您还没有输入内容哦~", toast());

        Jobs.type(feedback, R.id.content_et, "发货太慢");
        // A seven-digit phone is refused with a toast before anything is sent. Once the phone is
        // emptied, the send passes the checks and reaches the network, where the offline block
        // makes it fail.
        Jobs.type(feedback, R.id.phone_et, "1381800");
        shadowOf(feedback).clickMenuItem(R.id.action_send);
        assertEquals("手机号错误", toast());

        Jobs.type(feedback, R.id.phone_et, "");
        Jobs.offline(() -> {
            shadowOf(feedback).clickMenuItem(R.id.action_send);
            until(() -> "操作失败，请稍后重试".equals(toast()));
        });
        // A failed send leaves the screen open, so the text can be sent again.
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void helpCentreFromTheVerificationCentreOpensAnArticle() {
        Jobs.login("13818000204");
        MeInfoActivity centre = Jobs.start(MeInfoActivity.class);
        Jobs.click(centre, R.id.tv_complete);
        HelpCenterActivity help = Jobs.next(centre, HelpCenterActivity.class);
        ListView list = help.findViewById(R.id.help_center_lv);
        // The help list comes from the server and is expected to hold two entries, with the
        // loading view hidden once they are shown.
        until(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, help.findViewById(R.id.loading_view).getVisibility());

        View first = Jobs.row(list, 0);
        assertEquals("如何发布货源", ((android.widget.TextView) first).getText().toString());
        Jobs.click(first);
        Intent article = shadowOf(help).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), article.getComponent().getClassName());
        // The expected URL is built from the test server's base URL, so the article link must
        // point at a page served there.
        assertTrue((server().baseUrl() + "/static/help1.html").equals(article.getStringExtra(X5WebViewFragment.PARAM_URL_KEY)));
    }

    @Test
    public void helpCentreWithoutNetworkShowsTheErrorViewAndRetries() {
        HelpCenterActivity[] help = new HelpCenterActivity[1];
        Jobs.offline(() -> {
            // The help screen is started offline so that its first load shows the error text; the
            // one-element array carries the activity out of the lambda.
            help[0] = Jobs.start(HelpCenterActivity.class);
            until(() -> help[0].findViewById(R.id.loading_view_err_tv).getVisibility() == View.VISIBLE);
        });
        // Clicking the error text reloads, and now that the test is back online the list fills
        // with the two entries.
        Jobs.click(help[0], R.id.loading_view_err_tv);
        until(() -> ((ListView) help[0].findViewById(R.id.help_center_lv)).getAdapter().getCount() == 2);
    }

    @Test
    public void guideRegistersTheDeviceAndEntersTheApp() {
        GuideActivity guide = Jobs.start(GuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.guide_vp);
        assertEquals(3, pages.getAdapter().getCount());
        // Opening the guide sends a push registration. The test waits for a push row whose
        // locationDetail, converted to a string, is not empty.
        until(() -> server().rows("push").stream().anyMatch(p -> !String.valueOf(p.get("locationDetail")).isEmpty()));

        Jobs.click(guide, R.id.guide_enter_btn);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Entering starts MainActivity and finishes the guide.
        assertTrue(guide.isFinishing());
    }
}
