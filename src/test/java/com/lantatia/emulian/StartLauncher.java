package com.lantatia.emulian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher icon does; a launcher, not a test. TestApp (the manifest's
 * application, with the backend stand-in started and the "emulian.server" setting pointing the
 * app at it) runs, the manifest's launcher activity opens, each permission the app asks for is
 * allowed as a user would allow it, and the app is followed to the main screen and through its
 * tabs. After each screen it reaches it writes a PNG of the window (Robolectric's native
 * graphics) into the folder -Dscreens names (target/screens by default), and at the end it prints
 * the screens it reached.
 *
 * <pre>mvn -B test -Dtest=StartLauncher -Dsurefire.failIfNoSpecifiedTests=false</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartLauncher {

    private final File folder = new File(System.getProperty("screens", "target/screens"));
    private final List<String> reached = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void launch() throws Exception {
        folder.mkdirs();
        System.out.println("[launcher] backend stand-in at " + System.getProperty("emulian.server"));
        try {
            follow();
        } finally {
            System.out.println("[launcher] screens reached (" + reached.size() + "), PNGs in " + folder.getAbsolutePath() + ":");
            for (String screen : reached) {
                System.out.println("[launcher]   " + screen);
            }
        }
    }

    private void follow() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity start = open(launch);
        shoot(start, "start", start.getClass().getSimpleName());

        // the count-down shows once the permissions are through; when it ends the next screen opens
        TextView skip = (TextView) start.findViewById(R.id.start_skip_tv);
        Intent next = run(start, 30000, () -> skip.getVisibility() == View.VISIBLE);
        if (next == null) {
            shoot(start, "start-countdown", start.getClass().getSimpleName() + " [" + skip.getText() + "]");
            next = run(start, 30000, () -> false);
        }
        if (next == null) {
            throw new AssertionError("the start opened no other screen");
        }
        Activity opened = open(next);
        if (!(opened instanceof MainActivity)) {
            throw new AssertionError("the start opened " + opened.getClass().getName());
        }
        MainActivity main = (MainActivity) opened;
        run(main, 3000, () -> false);
        shootTab(main);

        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            shoot(dialog.getWindow().getDecorView(), "main-popup", "MainActivity [pop-up dialog]");
            dialog.dismiss();
            run(main, 300, () -> false);
        }

        TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
        for (int i = 1; i < host.getTabWidget().getTabCount(); i++) {
            Jobs.click(host.getTabWidget().getChildTabViewAt(i));
            Intent elsewhere = run(main, 3000, () -> false);
            if (elsewhere == null) {
                shootTab(main);
                continue;
            }
            // the tab sent the user to another screen (the login); from there the user goes back
            Activity other = open(elsewhere);
            shoot(other, other.getClass().getSimpleName().replace("Activity", "").toLowerCase(),
                    other.getClass().getSimpleName() + " (from the tab " + title(host, i) + ")");
            other.finish();
            shadowOf(main).receiveResult(elsewhere, Activity.RESULT_CANCELED, null);
            run(main, 500, () -> false);
        }
    }

    /** Creates the activity the intent names and brings it to the front, as the system would. */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        run(activity, 1000, () -> false);
        return activity;
    }

    /**
     * Runs the app for at most the given time, allowing each permission the activity asks for,
     * until it opens another of the app's screens (returned) or the condition holds (null).
     */
    private Intent run(Activity activity, long millis, Callable<Boolean> condition) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        for (long t = 0; t < millis; t += 100) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                System.out.println("[launcher] allowing " + String.join(", ", request.requestedPermissions));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
            for (Intent next; (next = shadow.getNextStartedActivity()) != null; ) {
                // the system's permission screen is answered above
                if (next.getComponent() != null
                        && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                    return next;
                }
            }
            if (Boolean.TRUE.equals(condition.call())) {
                return null;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(15);
        }
        return null;
    }

    private void shootTab(MainActivity main) throws IOException {
        TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
        shoot(main, "main-" + host.getCurrentTabTag().replace("tab_", ""),
                "MainActivity [" + title(host, host.getCurrentTab()) + "]");
    }

    private static String title(TabHost host, int index) {
        View tab = host.getTabWidget().getChildTabViewAt(index);
        return ((TextView) tab.findViewById(R.id.tab_widget_content)).getText().toString();
    }

    private void shoot(Activity activity, String name, String screen) throws IOException {
        shoot(activity.getWindow().getDecorView(), name, screen);
    }

    /** Draws the window into a bitmap and writes it as NN-name.png. */
    private void shoot(View window, String name, String screen) throws IOException {
        int width = window.getWidth();
        int height = window.getHeight();
        if (width == 0 || height == 0) {
            width = window.getResources().getDisplayMetrics().widthPixels;
            height = window.getResources().getDisplayMetrics().heightPixels;
            window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        String file = String.format("%02d-%s.png", reached.size() + 1, name);
        try (OutputStream out = new FileOutputStream(new File(folder, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        reached.add(screen + " -> " + file);
        System.out.println("[launcher] reached " + screen + " -> " + file);
    }
}
