/*
 * Tests the city list screen: the letter side bar, search filtering, picking the current area from
 * the main screen, and retrying after a network error. Each test logs out first, and a loaded
 * count of 24 cities (with 3 hot cities) serves as the sign that loading has finished. Helpers
 * open the list with the save-city start type, collect the adapter's area names, tap a city row by
 * name and fake a finger at a letter's height on the side bar. The area switch is checked both
 * through AreaCache and through the areaId the server records for this device on a later request.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.bean.AreaInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.AreaCache;
import com.lantatia.emulian.core.MainApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The city list: hot cities, all cities by letter, search, and switching the current area. */
@RunWith(RobolectricTestRunner.class)
public class CityListJobsTest {

    @Test
    public void theLetterIndexJumpsToItsCitiesAndSearchFiltersThem() {
        MainApplication.logout();
        CityListActivity cities = open();
        until(() -> cities.cityAdapter.getCount() == 24 && cities.hotCityAdapter.getCount() == 3);
        // After logout, the current-area label shows the nationwide default.
        assertEquals("全国", Jobs.text(cities, R.id.city_tv));

        View bar = cities.findViewById(R.id.letter_sidebar);
        touch(bar, "H");
        // The selected-letter label changes as soon as the finger goes down.
        assertEquals("H", Jobs.text(cities, R.id.cs_selected_letter_tv));
        // The jump to the letter's section is checked only after the clock has run 300 ms.
        Jobs.run(300);
        // getFirstVisiblePosition counts header rows, so the header count is subtracted before
        // indexing the adapter.
        AreaInfo first = cities.cityAdapter.getItem(cities.listView.getFirstVisiblePosition() - cities.listView.getHeaderViewsCount());
        assertEquals("H", first.getSortLetter());

        // Searching one character keeps only the names that contain it, in adapter order; clearing
        // the box brings back all 24.
        Jobs.type(cities, R.id.search_et, "州");
        assertEquals(java.util.Arrays.asList("广州", "杭州", "苏州", "温州", "郑州"), names(cities));
        Jobs.type(cities, R.id.search_et, "");
        assertEquals(24, cities.cityAdapter.getCount());
    }

    @Test
    public void switchingTheCurrentAreaStampsItOnLaterRequests() {
        MainApplication.logout();
        Jobs.grantAll();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        Jobs.run(500);
        // Tab index 1 of the main tab widget is the screen holding the location label.
        click(((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1));
        click(main.findViewById(R.id.location_tv));
        CityListActivity cities = Jobs.next(main, CityListActivity.class);
        until(() -> cities.cityAdapter.getCount() == 24);
        tapCity(cities, "天津");
        // Picking a city finishes the list and saves the choice; for this city the saved area id
        // is 3.
        assertTrue(cities.isFinishing());
        assertEquals(3, AreaCache.loadAreaInfo(cities).areaid);

        // back on the market, the label shows it and the next request carries it
        screen.pause().stop().restart().start().resume();
        Jobs.run(300);
        assertEquals("天津", ((TextView) main.findViewById(R.id.location_tv)).getText().toString());
        // The checkbox tap causes a request. The wait polls this device's server row until its
        // areaId reads "3"; String.valueOf makes the comparison work whether the field is stored
        // as a number or as text.
        Jobs.click(main.findViewById(R.id.self_support_cb));
        until(() -> "3".equals(String.valueOf(Jobs.server().rows("device").stream()
                .filter(d -> AppPrefs.getDeviceId().equals(d.get("deviceId"))).findFirst().get().get("areaId"))));
    }

    @Test
    public void withoutNetworkTheCityListShowsTheErrorViewAndRetryLoadsIt() {
        MainApplication.logout();
        // The one-element array lets the lambda hand out the activity it creates while offline.
        CityListActivity[] cities = new CityListActivity[1];
        Jobs.offline(() -> {
            cities[0] = open();
            until(() -> cities[0].loadingView.isNetErr());
        });
        // Retry is tapped after offline mode ends, so the reload succeeds and the loading view is
        // hidden.
        click(cities[0].loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> cities[0].cityAdapter.getCount() == 24 && cities[0].loadingView.getVisibility() == View.GONE);
    }

    // ---- helpers ----

    static CityListActivity open() {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), CityListActivity.class);
        // TYPE_SAVE_CITY is the start type these tests use; the area test shows that a pick then
        // saves the area and finishes the list.
        intent.putExtra(CityListActivity.KEY_START_TYPE, CityListActivity.TYPE_SAVE_CITY);
        return Jobs.start(CityListActivity.class, intent);
    }

    static List<String> names(CityListActivity cities) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < cities.cityAdapter.getCount(); i++) {
            out.add(cities.cityAdapter.getItem(i).areaname);
        }
        return out;
    }

    static void tapCity(CityListActivity cities, String name) {
        // The inner list owns the header views, so its header count offsets the name's index. A
        // missing name gives -1, which lands on the last header row.
        ListView list = cities.listView.getWrappedList();
        int index = names(cities).indexOf(name);
        int position = list.getHeaderViewsCount() + index;
        Jobs.clickRow(list, null, position, list.getItemIdAtPosition(position));
        // Runs the clock 300 ms so the click's effects are done before the caller asserts.
        Jobs.run(300);
    }

    /** Puts a finger on the letter of the side bar. */
    static void touch(View bar, String letter) {
        // Splitting the 27-character string gives one-character entries for A to Z and '#'. "H"
        // has index 7, so y = height × 7.5 / 27, the middle of the eighth of 27 equal bands. An
        // unknown letter gives index -1, which puts y above the bar.
        int index = java.util.Arrays.asList("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("")).indexOf(letter);
        float y = bar.getHeight() * (index + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at the bar's horizontal middle, with no modifier state.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
    }
}
