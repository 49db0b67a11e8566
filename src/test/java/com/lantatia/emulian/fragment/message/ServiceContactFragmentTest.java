/*
 * Drives the customer-service contact screen under Robolectric, with a user logged in. The first
 * test waits for the list to fill, checks one row's text and its group header, then taps the row
 * and checks that a dial intent starts with the row's number. The second test opens the screen
 * inside Jobs.offline, so the loading view shows its error text, then taps that text and waits for
 * the same two entries to load.
 */
package com.lantatia.emulian.fragment.message;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.FragmentHost;
import com.lantatia.emulian.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The customer-service contacts, grouped, each dialled by a tap. */
@RunWith(RobolectricTestRunner.class)
public class ServiceContactFragmentTest {

    @Test
    public void theContactsAreGroupedAndATapDialsOne() {
        Jobs.login("13826000141");
        ServiceContactFragment contacts = new ServiceContactFragment();
        Activity host = FragmentHost.show(contacts);
        // The adapter is created and filled asynchronously, so the test polls until it exists and
        // holds the two entries the checks below index into.
        until(() -> contacts.adapter != null && contacts.adapter.getCount() == 2);
        ListView list = contacts.listView.getWrappedList();
        View second = contacts.adapter.getView(1, null, list);
        assertEquals("物流专线4000000001", ((TextView) second.findViewById(R.id.name_tv)).getText().toString());
        // The sticky header for position 1 carries the group name alone, while the row shows the
        // name joined to its number.
        View header = contacts.adapter.getHeaderView(1, null, list);
        assertEquals("物流", ((TextView) header.findViewById(R.id.sticky_header_letter_tv)).getText().toString());

        Jobs.clickRow(list, second, 1, 1);
        // The tap goes through the list's click handling, so the dial intent is read from the host
        // activity's shadow.
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000001", dial.getDataString());
    }

    @Test
    public void withoutNetworkTheErrorShowsAndRetryLoadsThem() {
        ServiceContactFragment contacts = new ServiceContactFragment();
        Jobs.offline(() -> {
            FragmentHost.show(contacts);
            until(() -> contacts.loadingView.findViewById(R.id.loading_view_err_tv).getVisibility() == View.VISIBLE);
        });
        // The retry runs after the offline block has returned, so this load can reach the server
        // and fill the list.
        click(contacts.loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> contacts.adapter != null && contacts.adapter.getCount() == 2);
    }
}
