/*
 * Robolectric tests of the list of threads with one writer, covering its paging, its footer and
 * its network error view. Each test seeds posts and messages from a second account, switches back
 * to the author and reaches the list through the message centre's leave tab. The tests read the
 * activity's items, page and refreshView fields directly, which is why they sit in the same
 * package.
 */
package com.lantatia.emulian.activity.message;

import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.activity.BOPosts;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.fragment.message.LeaveMsgFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The threads with one user, a list screen on BasePullToRefreshRecyclerViewActivity: its pages and its error view. */
@RunWith(RobolectricTestRunner.class)
public class LeaveMsgSecondActivityTest {

    @Test
    public void aFullPageOfThreadsShowsTheLoadingFooterAndAtTheEndTheShortLastPageEndsIt() {
        User author = Jobs.login("13826000721");
        List<String> posts = new ArrayList<>();
        // Thirteen posts, one past the twelve the first load is expected to bring, so a second,
        // short page of one must follow.
        for (int i = 1; i <= 13; i++) {
            posts.add(BOPosts.post(author, "SUPPLY", "樟子松板材 T" + i, "现货"));
        }
        Jobs.login("13826000722");
        // The same reader writes once on every post, so the author sees a single writer with
        // thirteen threads.
        for (String post : posts) {
            Seeds.call(ApiEndpoints.addInfoLeaveMessage, "formId", post, "formCollection", "info", "msgContent", "还有货吗");
        }
        Jobs.login("13826000721");
        LeaveMsgSecondActivity threads = Jobs.next(tapTheWriter(), LeaveMsgSecondActivity.class);
        // After the first page of 12 the page counter is expected to read 2.
        until(() -> threads.items.size() == 12);
        assertEquals(2, threads.page);
        // the footer follows the rows
        RecyclerView list = threads.refreshView.getRefreshableView();
        // 13 is the 12 rows plus the footer row.
        assertEquals(13, list.getAdapter().getItemCount());
        // Scrolling to position 12 brings the footer on screen, which should ask for the next page
        // and bring the count to 13.
        list.scrollToPosition(12);
        until(() -> threads.items.size() == 13);
        // The page counter still reads 2 after the short last page.
        assertEquals(2, threads.page);
        // at the end now, the footer says so and nothing more is asked
        list.scrollToPosition(13);
        Jobs.run(1000);
        assertEquals("没有更多了", footerText(list));
        assertEquals(13, threads.items.size());
    }

    @Test
    public void withoutNetworkTheEmptyListShowsTheErrorViewAndRetryLoadsIt() {
        User author = Jobs.login("13826000723");
        String post = BOPosts.post(author, "PURCHASE", "求购落叶松原木 T20", "二十方");
        Jobs.login("13826000724");
        Seeds.call(ApiEndpoints.addInfoLeaveMessage, "formId", post, "formCollection", "info", "msgContent", "什么规格");
        Jobs.login("13826000723");
        MessageCenterActivity centre = tapTheWriter();
        // A one-element array lets the lambda below hand the started activity back to the test.
        LeaveMsgSecondActivity[] threads = new LeaveMsgSecondActivity[1];
        // The thread list is started inside the offline block, so its first load fails with the
        // network error and no items.
        Jobs.offline(() -> {
            threads[0] = Jobs.next(centre, LeaveMsgSecondActivity.class);
            until(() -> threads[0].refreshView.getLoadingView().isNetErr());
        });
        assertTrue(threads[0].items.isEmpty());
        // The retry tap comes after the offline block, so the reload succeeds and brings in the
        // one thread.
        Jobs.click(threads[0].refreshView.getLoadingView().findViewById(R.id.loading_view_err_tv));
        until(() -> threads[0].items.size() == 1);
        assertFalse(threads[0].refreshView.getLoadingView().isNetErr());
    }

    /** Taps the row of the one user who wrote in the message centre's leave tab, which opens his threads. */
    private static MessageCenterActivity tapTheWriter() {
        MessageCenterActivity centre = MessageCenterJobsTest.fromHomeBell();
        LeaveMsgFragment leave = (LeaveMsgFragment) centre.getSupportFragmentManager().findFragmentByTag(MessageCenterActivity.TAB_LEAVE_MSG);
        // Waits for the writer's row to load before tapping it.
        until(() -> BOPosts.firstRow(leave.getView()) != null);
        Jobs.click(BOPosts.firstRow(leave.getView()));
        return centre;
    }

    private static String footerText(RecyclerView list) {
        // The last child on screen is taken as the footer. Null is returned when the list is empty
        // or that child has no footer text, so the assertion fails with a message rather than
        // throwing.
        View last = list.getChildAt(list.getChildCount() - 1);
        TextView text = last == null ? null : (TextView) last.findViewById(R.id.list_footer_tv);
        return text == null ? null : text.getText().toString();
    }
}
