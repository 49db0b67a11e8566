/*
 * Drives the main screen's location flow under Robolectric. Each test resets the once-per-run flag
 * with firstStartOfTheApp, starts MainActivity, hands it a permission result directly, and then
 * checks the dialog that follows. The granted path installs a location fix with
 * LocationClient.setFix, then checks the switch prompt, the stored area and the row the server
 * receives in its push table. The refused path checks that the app-details settings screen opens
 * and that coming back from it requests the permission again.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.AreaCache;
import com.lantatia.emulian.core.MainApplication;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The area from the device's location: asked once per start of the app, offered as a switch. */
@RunWith(RobolectricTestRunner.class)
public class LocationAreaJobsTest {

    /**
     * Runs after every test, so a fix installed by one test never reaches another test that starts
     * the main screen.
     */
    @After
    public void noFix() {
        LocationClient.setFix(null);
    }

    @Test
    public void aFixInAnotherCityOffersToSwitchAndReportsTheLocation() throws Exception {
        User user = Jobs.login("13800190701");
        // the areas are known from the city list
        CityListActivity cities = CityListJobsTest.open();
        // Waits until the city list has loaded all 24 entries before the main screen starts, so
        // the fixed city can be matched to a known area.
        until(() -> cities.cityAdapter.getCount() == 24);
        // Installed before the main screen starts, so the fix is already in place when the granted
        // permission leads to a location request.
        LocationClient.setFix(new BDLocation(31.30, 120.62, "苏州市", "姑苏区", "人民路", "江苏省苏州市姑苏区人民路"));

        firstStartOfTheApp();
        MainActivity main = Jobs.start(MainActivity.class);
        // the app asks for the location; the user allows it
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // grantPermissions only changes what permission checks report and does not invoke the
        // activity's callback, so the test calls onRequestPermissionsResult itself with request
        // code 0.
        shadowOf(main).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The fix's city "苏州市" shows in the prompt as "苏州", the same name the stored area later
        // carries.
        assertEquals("系统定位到您现在在苏州,\n是否切换到苏州？", shadowOf(prompt).getMessage().toString());
        Jobs.click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming stores the matched area, and loadAreaInfo reads it back through the activity.
        assertEquals("苏州", AreaCache.loadAreaInfo(main).areaname);

        // the logged-in user's location went to the server with the matched area
        until(() -> Jobs.server().rows("push").stream().anyMatch(p -> String.valueOf(user.userid).equals(p.get("userid"))));
        // Only the push row whose userid string equals the logged-in user's id is checked, so rows
        // left by other users do not count.
        Map<String, Object> push = Jobs.server().rows("push").stream()
                .filter(p -> String.valueOf(user.userid).equals(p.get("userid"))).findFirst().get();
        // Compared as the String "4", so the row must hold the area id as text.
        assertEquals("4", push.get("areaid"));
        // locationDetail arrives Base64-encoded; once decoded it must contain the street from the
        // fix.
        assertTrue(new String(Base64.decode((String) push.get("locationDetail"), Base64.DEFAULT)).contains("人民路"));
    }

    @Test
    public void aRefusedLocationOffersTheSettingsAndAsksAgainOnReturn() throws Exception {
        MainApplication.logout();
        firstStartOfTheApp();
        MainActivity main = Jobs.start(MainActivity.class);
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请点击“设置”-“权限”-打开“定位”权限", shadowOf(settings).getMessage().toString());
        Jobs.click(settings.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button starts the settings screen for a result; keeping that intent lets
        // the test return a result to the same request below.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", opened.intent.getAction());

        // back from the settings, the app asks again
        shadowOf(main).getLastRequestedPermission();
        // Returning a cancelled result stands for the user coming back from settings; even with
        // that code, a new permission request must follow.
        shadowOf(main).receiveResult(opened.intent, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** The location is asked for on the first main screen of a run of the app only. */
    static void firstStartOfTheApp() throws Exception {
        // sFirstInit is static, which is why setBoolean takes null as its target; setAccessible
        // lets the write go through whatever the field's access modifier is.
        Field first = MainActivity.class.getDeclaredField("sFirstInit");
        first.setAccessible(true);
        first.setBoolean(null, true);
    }
}
