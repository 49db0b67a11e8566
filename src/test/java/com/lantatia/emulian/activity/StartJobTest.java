/*
 * Covers StartActivity from launch. With every permission granted, it checks the cover countdown,
 * the data fetched from the server into AppPrefs, and the hand-off to MainActivity with its five
 * tabs and home pager. Without permissions, it checks the storage request, its refusal, the
 * settings prompt and where each of the prompt's buttons leads. The deny helper waits for the
 * request, feeds a denial back through onRequestPermissionsResult and calls run before returning,
 * so the callers can read the dialog that follows.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.grantAll;
import static com.lantatia.emulian.Jobs.run;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.fragment.HomeBOFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: cover and count-down, the permission sequence, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void withEveryPermissionTheStartCountsDownAndOpensMainOnItsHomeTab() {
        // grantAll comes before the start, so no permission request or dialog interrupts the
        // countdown.
        grantAll();
        StartActivity start = Jobs.start(StartActivity.class);
        // the cover counts down with its "跳过N" button
        until(() -> start.skipTv.getVisibility() == View.VISIBLE && start.skipTv.getText().toString().startsWith("跳过"));
        // the signing key and the next start's cover came from the server
        until(() -> AppPrefs.getFlashScreenUrl().startsWith(Jobs.server().baseUrl()));
        // A non-empty cookie key shows that the key was stored in AppPrefs.
        assertFalse(AppPrefs.getCookieKey().isEmpty());
        // Peek waits without taking the intent, so Jobs.next can still read it below.
        until(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertTrue(start.isFinishing());

        MainActivity main = Jobs.next(start, MainActivity.class);
        TabWidget tabs = main.tabHost.getTabWidget();
        // The tab labels must appear in exactly this order, and their count must match.
        String[] names = {"首页", "市场", "分析", "资讯", "我的"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_widget_content)).getText().toString());
        }
        // the home tab shows a page per category the server holds
        assertEquals(MainActivity.TAB_HOME, main.tabHost.getCurrentTabTag());
        HomeBOFragment home = (HomeBOFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HOME);
        ViewPager pages = (ViewPager) home.getView().findViewById(R.id.home_bo_view_pager);
        // The home pager is expected to reach three pages, matching the categories the test server
        // holds.
        until(() -> pages.getAdapter().getCount() == 3);
    }

    @Test
    public void refusingStorageOffersTheSettingsAndCancellingClosesTheApp() {
        StartActivity start = Jobs.start(StartActivity.class);
        // There is no grantAll here, so the start asks for storage and deny refuses it; exactly
        // that one permission must have been requested.
        ShadowActivity.PermissionsRequest request = deny(start);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请点击“设置”-“权限”-打开“存储”权限", shadowOf(dialog).getMessage().toString());
        Jobs.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(start.isFinishing());
        // After cancelling, 5000 ms are run so that any delayed step would have happened. The skip
        // label must stay hidden, and no started intent may name a component.
        run(5000);
        assertEquals(View.GONE, start.skipTv.getVisibility());
        for (Intent next; (next = shadowOf(start).getNextStartedActivity()) != null; ) {
            // The assertion message is the started component's class name, so a failure says what
            // was opened.
            assertNull(next.getComponent() == null ? null : next.getComponent().getClassName(), next.getComponent());
        }
    }

    @Test
    public void afterTheSettingsPageTheStartAsksForStorageAgain() {
        StartActivity start = Jobs.start(StartActivity.class);
        ShadowActivity.PermissionsRequest first = deny(start);

        // The positive button opens this package's details page in system settings, started for a
        // result.
        Jobs.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + start.getPackageName(), settings.getDataString());

        // back from settings, still without the permission
        shadowOf(start).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        run(500);
        ShadowActivity.PermissionsRequest again = shadowOf(start).getLastRequestedPermission();
        // A new request object with the same permissions shows that storage was asked for again
        // rather than the app closing.
        assertTrue(again != first);
        assertArrayEquals(first.requestedPermissions, again.requestedPermissions);
        assertFalse(start.isFinishing());
    }

    /** Waits for the storage request and refuses it for good. */
    private static ShadowActivity.PermissionsRequest deny(StartActivity start) {
        until(() -> shadowOf(start).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        // The grant results hold a single DENIED entry, one for the single storage permission that
        // was requested.
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // run(200) after the result lets the screen react, for example by showing the settings
        // dialog the callers read next.
        run(200);
        return request;
    }
}
