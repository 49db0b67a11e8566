/*
 * Robolectric tests that drive a leave message from its post to a reply. Each test has one account
 * publish a post. A second account logs in and leaves a message on it through Seeds, and then the
 * first account logs in again before any screen opens. The author then goes through the message
 * centre's leave tab, the list of threads with that writer and the thread detail. Each step is
 * checked against both the screen and the rows the test server holds. The second test covers a
 * post deleted while its thread is open, and a leave tab loaded without network.
 */
package com.lantatia.emulian.activity.message;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.activity.BOPosts;
import com.lantatia.emulian.activity.BOSourceDetailActivity;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.fragment.message.LeaveMsgFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Leave-message threads: the users who wrote, the threads with one of them, a thread, and replying. */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageJobsTest {

    @Test
    public void theAuthorOpensAThreadFromTheLeaveTabAndReplies() {
        User author = Jobs.login("13826000111");
        // Kept so that the reply row can later be matched on from_user.
        int authorId = author.userid;
        String post = BOPosts.post(author, "SUPPLY", "供应樟子松板材 L01", "现货一百方");
        User reader = Jobs.login("13826000112");
        int readerId = reader.userid;
        // Seeded while the reader is the latest login, so this is the reader's message to the
        // author and the only unread item the author will see.
        Seeds.call(ApiEndpoints.addInfoLeaveMessage, "formId", post, "formCollection", "info", "msgContent", "还有货吗");
        // Logging in as the author again puts the screens below on the author's side of the
        // thread.
        Jobs.login("13826000111");

        MessageCenterActivity centre = MessageCenterJobsTest.fromHomeBell();
        // The leave tab is looked up by its tag, not by its position in the tab widget.
        LeaveMsgFragment leave = (LeaveMsgFragment) centre.getSupportFragmentManager().findFragmentByTag(MessageCenterActivity.TAB_LEAVE_MSG);
        // Rows appear only after the list has loaded, so the test waits before reading the first
        // one.
        until(() -> BOPosts.firstRow(leave.getView()) != null);
        View writer = BOPosts.firstRow(leave.getView());
        // The expected name is 用户 followed by the last four digits of the reader's number:
        // 13826000112 gives 用户0112.
        assertEquals("用户0112", text(writer, R.id.name_tv));
        assertEquals("还有货吗", text(writer, R.id.msg_tv));
        assertEquals("1", text(writer, R.id.unread_tv));

        click(writer);
        LeaveMsgSecondActivity threads = Jobs.next(centre, LeaveMsgSecondActivity.class);
        assertEquals("与用户0112的留言", threads.getTitle().toString());
        // Waits for both the row and the item count, so that the tap below reaches the one thread
        // made by the single post.
        until(() -> BOPosts.firstRow(threads.findViewById(android.R.id.content)) != null && threads.items.size() == 1);
        click(BOPosts.firstRow(threads.findViewById(android.R.id.content)));

        LeaveMessageDetailActivity detail = Jobs.next(threads, LeaveMessageDetailActivity.class);
        assertEquals("用户0112", detail.getTitle().toString());
        // The post's title arrives with the detail's load, so the checks that follow wait for it.
        until(() -> "供应樟子松板材 L01".equals(Jobs.text(detail, R.id.leave_message_detail_bo_info_title)));
        assertEquals("供应", Jobs.text(detail, R.id.leave_message_detail_bo_type_tv));
        RecyclerView messages = (RecyclerView) detail.findViewById(R.id.leave_message_detail_rv);
        assertEquals(1, messages.getAdapter().getItemCount());
        // reading the thread read the reader's message
        assertEquals("1", String.valueOf(server().rows("leaveMessage").stream()
                .filter(m -> "还有货吗".equals(m.get("message"))).findFirst().get().get("isread")));

        // The first OK is pressed with the box empty: it must give the 请输入留言内容 toast and leave the
        // dialog open for the typing below.
        click(detail, R.id.leave_message_reply_btn);
        Dialog reply = ShadowDialog.getLatestDialog();
        click(reply.findViewById(R.id.ok_tv));
        assertEquals("请输入留言内容", Jobs.toast());
        Jobs.type((EditText) reply.findViewById(R.id.bo_message_edt), "有的，欢迎来看货");
        click(reply.findViewById(R.id.ok_tv));
        // Success needs both the toast and the dialog closing.
        until(() -> "留言成功".equals(Jobs.toast()) && !reply.isShowing());
        // The list grows from 1 to 2 once the reply is added.
        until(() -> messages.getAdapter().getItemCount() == 2);
        // Both ids pass through String.valueOf, so the match holds whether the server row keeps
        // them as numbers or as text.
        assertTrue(server().rows("leaveMessage").stream().anyMatch(m -> "有的，欢迎来看货".equals(m.get("message"))
                && String.valueOf(authorId).equals(String.valueOf(m.get("from_user")))
                && String.valueOf(readerId).equals(String.valueOf(m.get("to_user")))));

        click(detail, R.id.leave_message_call_btn);
        // The call button should dial the other party, here the reader's 13826000112.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals("tel:13826000112", dial.getDataString());
        click(detail, R.id.leave_message_detail_bo_title_layout);
        Jobs.next(detail, BOSourceDetailActivity.class);

        // back in the centre the writer's row and the tab no longer count the message
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        // Returning to the centre is played out by hand: the centre is paused, the detail is
        // finished and destroyed, and only then is the centre resumed. The unread checks below
        // depend on that resume.
        android.callActivityOnPause(centre);
        detail.finish();
        android.callActivityOnPause(detail);
        android.callActivityOnDestroy(detail);
        android.callActivityOnResume(centre);
        // Once the thread has been read, the writer's row badge and the leave tab's badge (tab 0)
        // must both hide.
        until(() -> BOPosts.firstRow(leave.getView()).findViewById(R.id.unread_tv).getVisibility() == View.GONE);
        until(() -> MessageCenterJobsTest.tabHost(centre).getTabWidget().getChildTabViewAt(0)
                .findViewById(R.id.tab_unread_count_layout).getVisibility() == View.GONE);
    }

    @Test
    public void aThreadWhosePostIsGoneShowsTheErrorAndOfflineToo() {
        User author = Jobs.login("13826000113");
        String post = BOPosts.post(author, "PURCHASE", "求购落叶松原木 L02", "二十方");
        Jobs.login("13826000114");
        Seeds.call(ApiEndpoints.addInfoLeaveMessage, "formId", post, "formCollection", "info", "msgContent", "什么规格");
        Jobs.login("13826000113");
        MessageCenterActivity centre = MessageCenterJobsTest.fromHomeBell();
        LeaveMsgFragment leave = (LeaveMsgFragment) centre.getSupportFragmentManager().findFragmentByTag(MessageCenterActivity.TAB_LEAVE_MSG);
        until(() -> BOPosts.firstRow(leave.getView()) != null);
        click(BOPosts.firstRow(leave.getView()));
        LeaveMsgSecondActivity threads = Jobs.next(centre, LeaveMsgSecondActivity.class);
        until(() -> BOPosts.firstRow(threads.findViewById(android.R.id.content)) != null);

        // The post is deleted only after the thread list has loaded, so the row can still be
        // tapped while its detail can no longer load.
        Seeds.call(ApiEndpoints.deleteInfoDetail, "formId", post, "formCollection", "info");
        click(BOPosts.firstRow(threads.findViewById(android.R.id.content)));
        LeaveMessageDetailActivity detail = Jobs.next(threads, LeaveMessageDetailActivity.class);
        // Opening the thread of a deleted post must give the 记录不存在 toast and show the error view.
        until(() -> "记录不存在".equals(Jobs.toast()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.loading_view_err_tv).getVisibility());

        // A fresh centre is opened inside the offline block, so the leave tab's first load fails
        // and shows its error view.
        Jobs.offline(() -> {
            MessageCenterActivity offline = MessageCenterJobsTest.fromHomeBell();
            LeaveMsgFragment none = (LeaveMsgFragment) offline.getSupportFragmentManager().findFragmentByTag(MessageCenterActivity.TAB_LEAVE_MSG);
            until(() -> none.getView().findViewById(R.id.loading_view_err_tv).getVisibility() == View.VISIBLE);
        });
    }

    /**
     * Casts the view found by id to TextView, so an id that is missing or not a TextView fails the
     * test with an exception rather than an assertion.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
