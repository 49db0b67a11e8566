/*
 * Tests platform notices in two places: the NoticeActivity screen and the NoticeFragment list,
 * each showing two notices with an unread dot. Tapping a notice opens BaseWebViewActivity on
 * "/static/notice.html", hides the dot and makes the server add a "noticelog" row for the user, so
 * a reopened list shows the notice read. With an expired session the tap still opens the page, but
 * the user ends up logged out and nothing is logged. Offline, the screen shows its error view.
 * Rows are addressed past the list headers, and tap waits 500 ms after the click before the caller
 * looks for the opened page.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.FragmentHost;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.message.NoticeFragment;
import com.lantatia.emulian.fragment.X5WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Platform notices: the notice list screen, and the notice list that logs what the user read. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    @Test
    public void theNoticeScreenListsTheNoticesAndOpensOneMarkedRead() {
        User user = Jobs.login("13826000131");
        NoticeActivity notices = Jobs.start(NoticeActivity.class);
        assertEquals("平台公告", notices.getTitle().toString());
        until(() -> notices.items.size() == 2);
        View first = row(notices.listView, 0);
        assertEquals("公告", text(first, R.id.message_title_tv));
        assertEquals("平台交易规则更新", text(first, R.id.message_content_tv));
        // Both notices start unread, shown by a visible message_unread_view.
        assertEquals(View.VISIBLE, first.findViewById(R.id.message_unread_view).getVisibility());

        tap(notices.listView, 0);
        BaseWebViewActivity page = Jobs.next(notices, BaseWebViewActivity.class);
        assertEquals(server().baseUrl() + "/static/notice.html", page.getIntent().getStringExtra(X5WebViewFragment.PARAM_URL_KEY));
        // Only the tapped row loses its dot; the second row stays unread.
        assertEquals(View.GONE, row(notices.listView, 0).findViewById(R.id.message_unread_view).getVisibility());
        assertEquals(View.VISIBLE, row(notices.listView, 1).findViewById(R.id.message_unread_view).getVisibility());
        // the reopened screen still shows it read
        NoticeActivity again = Jobs.start(NoticeActivity.class);
        until(() -> again.items.size() == 2);
        // On a fresh screen the read state comes from the server: isread is 1 for the first notice
        // and 0 for the second.
        assertEquals(1, again.items.get(0).isread);
        assertEquals(0, again.items.get(1).isread);
        assertTrue(server().rows("noticelog").stream().anyMatch(l -> String.valueOf(user.userid).equals(String.valueOf(l.get("userId")))));
    }

    @Test
    public void aNoticeReadIsLoggedForTheUserAndShownRead() {
        User user = Jobs.login("13826000132");
        NoticeFragment notices = new NoticeFragment();
        Activity host = FragmentHost.show(notices);
        until(() -> notices.dataList.size() == 2);
        ListView list = notices.refreshView.getRefreshableView();
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.message_unread_view).getVisibility());

        tap(list, 1);
        BaseWebViewActivity page = Jobs.next(host, BaseWebViewActivity.class);
        assertEquals(server().baseUrl() + "/static/notice.html", page.getIntent().getStringExtra(X5WebViewFragment.PARAM_URL_KEY));
        // The log row ties the user to the notice with announceId 2, which is the fragment's
        // second row.
        assertTrue(server().rows("noticelog").stream().anyMatch(l -> String.valueOf(user.userid).equals(String.valueOf(l.get("userId")))
                && "2".equals(String.valueOf(l.get("announceId")))));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.message_unread_view).getVisibility());
        // the server keeps it read
        NoticeFragment again = new NoticeFragment();
        FragmentHost.show(again);
        until(() -> again.dataList.size() == 2);
        // The read notice is at index 1 in the reloaded list, so the order of the two notices is
        // the same as before.
        assertEquals(1, again.dataList.get(1).isread);
        assertEquals(0, again.dataList.get(0).isread);
    }

    @Test
    public void anExpiredSessionStillOpensTheNoticeButLogsNothingAndOfflineShowsTheError() {
        User user = Jobs.login("13826000133");
        int userId = user.userid;
        NoticeFragment notices = new NoticeFragment();
        Activity host = FragmentHost.show(notices);
        until(() -> notices.dataList.size() == 2);
        // After the token is expired the tap still opens the page, but the user is logged out and
        // no log row is written.
        server().expireToken(userId);
        tap(notices.refreshView.getRefreshableView(), 0);
        Jobs.next(host, BaseWebViewActivity.class);
        assertTrue(!MainApplication.isLoggedIn());
        assertTrue(server().rows("noticelog").stream().noneMatch(l -> String.valueOf(userId).equals(String.valueOf(l.get("userId")))));

        Jobs.offline(() -> {
            NoticeActivity offline = Jobs.start(NoticeActivity.class);
            until(() -> offline.findViewById(R.id.loading_view_err_tv).getVisibility() == View.VISIBLE);
        });
    }

    private static View row(ListView list, int position) {
        return Jobs.row(list, list.getHeaderViewsCount() + position);
    }

    private static void tap(ListView list, int position) {
        // Offsets the position by the header count, as row does, so both address the same notice.
        int at = list.getHeaderViewsCount() + position;
        Jobs.clickRow(list, null, at, list.getItemIdAtPosition(at));
        // Waits 500 ms after the click so the next-activity check made by the caller sees the
        // page.
        Jobs.run(500);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
