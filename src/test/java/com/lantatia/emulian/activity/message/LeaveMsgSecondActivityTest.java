package com.lantatia.emulian.activity.message;

import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.activity.BOPosts;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The threads with one user, a list screen on BasePullToRefreshRecyclerViewActivity: its pages and its error view. */
@RunWith(RobolectricTestRunner.class)
public class LeaveMsgSecondActivityTest {

    @Test
    public void aFullPageOfThreadsShowsTheLoadingFooterAndAtTheEndTheShortLastPageEndsIt() {
        User author = Jobs.login("13826000721");
        List<String> posts = new ArrayList<>();
        for (int i = 1; i <= 13; i++) {
            posts.add(BOPosts.post(author, "SUPPLY", "樟子松板材 T" + i, "现货"));
        }
        User reader = Jobs.login("13826000722");
        for (String post : posts) {
            Seeds.call(ApiEndpoints.addInfoLeaveMessage, "formId", post, "formCollection", "info", "msgContent", "还有货吗");
        }
        Jobs.login("13826000721");
        LeaveMsgSecondActivity threads = open(reader.userid);
        until(() -> threads.items.size() == 12);
        assertEquals(2, threads.page);
        // the footer follows the rows
        RecyclerView list = threads.refreshView.getRefreshableView();
        assertEquals(13, list.getAdapter().getItemCount());
        list.scrollToPosition(12);
        until(() -> threads.items.size() == 13);
        Jobs.run(300);
        assertEquals(2, threads.page);
        assertEquals("没有更多了", footerText(list));
        // the end reached, nothing more is asked
        list.scrollToPosition(13);
        Jobs.run(1000);
        assertEquals(13, threads.items.size());
    }

    @Test
    public void withoutNetworkTheEmptyListShowsTheErrorViewAndRetryLoadsIt() {
        User author = Jobs.login("13826000723");
        String post = BOPosts.post(author, "PURCHASE", "求购落叶松原木 T20", "二十方");
        User reader = Jobs.login("13826000724");
        Seeds.call(ApiEndpoints.addInfoLeaveMessage, "formId", post, "formCollection", "info", "msgContent", "什么规格");
        Jobs.login("13826000723");
        LeaveMsgSecondActivity[] threads = new LeaveMsgSecondActivity[1];
        Jobs.offline(() -> {
            threads[0] = open(reader.userid);
            until(() -> threads[0].refreshView.getLoadingView().isNetErr());
        });
        assertTrue(threads[0].items.isEmpty());
        Jobs.click(threads[0].refreshView.getLoadingView().findViewById(R.id.loading_view_err_tv));
        until(() -> threads[0].items.size() == 1);
        assertFalse(threads[0].refreshView.getLoadingView().isNetErr());
    }

    /** The screen as the leave-message tab opens it for the user. */
    private static LeaveMsgSecondActivity open(int userId) {
        LeaveMsgSecondActivity.start(RuntimeEnvironment.getApplication(), userId, "对方");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Jobs.start(LeaveMsgSecondActivity.class, intent);
    }

    private static String footerText(RecyclerView list) {
        View last = list.getChildAt(list.getChildCount() - 1);
        TextView text = last == null ? null : (TextView) last.findViewById(R.id.list_footer_tv);
        return text == null ? null : text.getText().toString();
    }
}
