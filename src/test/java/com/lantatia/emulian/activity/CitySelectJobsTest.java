/*
 * Tests the three-step area picker. The list starts with 31 provinces, and each pick replaces it
 * with the next level; the third pick finishes the activity with RESULT_OK and an intent holding
 * the joined name plus the province and city apart. The pick helper finds a row by name, using its
 * list index as both position and id, and fails with an AssertionError naming any entry it cannot
 * find.
 */
package com.lantatia.emulian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.bean.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The simple area select: province, city, district from the city database, returned as the result. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectJobsTest {

    @Test
    public void pickingProvinceCityAndDistrictReturnsTheArea() {
        CitySelectActivity select = Jobs.start(CitySelectActivity.class);
        assertEquals(31, select.cityList.size());
        pick(select, "江苏省");
        // After the province is chosen, the list holds its cities, with the checked city at index
        // 4.
        assertEquals("苏州市", select.cityList.get(4).getName());
        pick(select, "苏州市");
        pick(select, "太仓市");

        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        // The result joins the province, city and district names with no separator.
        assertEquals("江苏省苏州市太仓市", result.getCharSequenceExtra("result").toString());
        assertEquals("江苏省", result.getStringExtra("state"));
        assertEquals("苏州市", result.getStringExtra("city"));
    }

    static void pick(CitySelectActivity select, String name) {
        ListView list = (ListView) select.findViewById(R.id.listView);
        for (int i = 0; i < select.cityList.size(); i++) {
            if (((City) select.cityList.get(i)).getName().equals(name)) {
                Jobs.clickRow(list, null, i, i);
                // Running the clock 100 ms lets the list reload before the next pick looks it up.
                Jobs.run(100);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }
}
