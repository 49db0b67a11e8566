/*
 * Tests the business-opportunity detail screen against the test server. Each test logs in the
 * author to post and then a reader to open the post, and waits for the loading view before acting.
 * It then checks both what the screen shows and the server rows behind each action: read and like
 * counts, collections, messages and calls. The last three tests cover a logged-out reader, a post
 * deleted while it is open, and a load that fails offline and is retried.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.run;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The BO detail: the post and its read count, collect, like, leave a message, dial the author. */
@RunWith(RobolectricTestRunner.class)
public class BOSourceDetailJobsTest {

    @Test
    public void theDetailShowsThePostAndCollectingIsKeptOnTheServer() {
        // The author posts first and the reader logs in after, so the detail is opened by someone
        // other than the author; the post id is kept to look up the server row.
        String id = BOPosts.post(Jobs.login("13800250101"), "SUPPLY", "满洲里樟子松板材现货 D01", "樟子松板材，4米，现货100方");
        User reader = Jobs.login("13800250102");
        BOSourceDetailActivity detail = BOPosts.open("满洲里樟子松板材现货 D01");
        // Each test waits for the loading view to disappear before reading the screen, because the
        // fields are empty until the detail has loaded.
        until(() -> detail.loadingView.getVisibility() == View.GONE);
        assertEquals("满洲里樟子松板材现货 D01", Jobs.text(detail, R.id.bo_detail_title_tv));
        assertEquals("供应", Jobs.text(detail, R.id.bo_detail_type_tv));
        assertEquals("满洲里", Jobs.text(detail, R.id.bo_detail_location_tv));
        assertEquals("樟子松板材，4米，现货100方", Jobs.text(detail, R.id.bo_detail_content_tv));
        // The edit button stays hidden because the viewer is not the author.
        assertEquals(View.GONE, detail.findViewById(R.id.bo_detail_edit_btn).getVisibility());
        // Opening the detail once raises the post's read count on the server from 0 to 1.
        until(() -> "1".equals(String.valueOf(BOPosts.row(id).get("read"))));

        // The collect button toggles: the first tap collects and relabels it, and the second
        // removes the same row again.
        click(detail, R.id.bo_detail_collect_btn);
        until(() -> "收藏成功".equals(Jobs.toast()));
        assertEquals("已收藏", Jobs.text(detail, R.id.bo_detail_collect_btn));
        // collections counts only this reader's rows for this post, so 1 here and 0 below also
        // show that no duplicate row was left behind.
        assertEquals(1, collections(reader, id));

        click(detail, R.id.bo_detail_collect_btn);
        until(() -> "已取消收藏".equals(Jobs.toast()));
        assertEquals("收藏", Jobs.text(detail, R.id.bo_detail_collect_btn));
        assertEquals(0, collections(reader, id));
    }

    @Test
    public void likingCountsOnTheServerAndShowsTheNewCount() {
        String id = BOPosts.post(Jobs.login("13800250111"), "PURCHASE", "求购辐射松原木三百方 D02", "长期求购");
        Jobs.login("13800250112");
        BOSourceDetailActivity detail = BOPosts.open("求购辐射松原木三百方 D02");
        until(() -> detail.loadingView.getVisibility() == View.GONE);
        // A fresh post starts with no likes.
        assertEquals("0", Jobs.text(detail, R.id.bo_detail_like_count_tv));

        click(detail, R.id.bo_detail_like_layout);
        until(() -> "关注成功".equals(Jobs.toast()));
        // The shown count follows the server's: one tap takes it from 0 to 1, and the next tap
        // takes it back to 0.
        until(() -> "1".equals(Jobs.text(detail, R.id.bo_detail_like_count_tv)));
        assertEquals("1", String.valueOf(BOPosts.row(id).get("like")));

        click(detail, R.id.bo_detail_like_layout);
        until(() -> "已取消关注".equals(Jobs.toast()));
        until(() -> "0".equals(Jobs.text(detail, R.id.bo_detail_like_count_tv)));
    }

    @Test
    public void aMessageIsCheckedThenLeftForTheAuthor() {
        User author = Jobs.login("13800250121");
        String id = BOPosts.post(author, "SUPPLY", "太仓辐射松锯材到港 D03", "到港锯材");
        // The author's id is read before the reader logs in, and is later matched against the
        // message's to_user.
        int authorId = author.userid;
        User reader = Jobs.login("13800250122");
        BOSourceDetailActivity detail = BOPosts.open("太仓辐射松锯材到港 D03");
        until(() -> detail.loadingView.getVisibility() == View.GONE);

        click(detail, R.id.bo_detail_leave_message_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // an empty message is only a reminder
        click(dialog.findViewById(R.id.ok_tv));
        // No wait is needed here because the reminder comes without any server call.
        assertEquals("请输入留言内容", Jobs.toast());
        Jobs.type((EditText) dialog.findViewById(R.id.bo_message_edt), "请问还有20方吗");
        click(dialog.findViewById(R.id.ok_tv));
        until(() -> "留言成功".equals(Jobs.toast()));
        // The dialog closes only after the server has accepted the message.
        until(() -> !dialog.isShowing());
        // The stored message must carry the reader as sender and the author as receiver; the ids
        // are compared as strings.
        assertTrue(Jobs.server().rows("leaveMessage").stream().anyMatch(m -> "请问还有20方吗".equals(m.get("message"))
                && String.valueOf(reader.userid).equals(String.valueOf(m.get("from_user")))
                && String.valueOf(authorId).equals(String.valueOf(m.get("to_user")))));
    }

    @Test
    public void aMessageWithABannedWordIsRefusedAndNotLeft() {
        String id = BOPosts.post(Jobs.login("13800250131"), "SUPPLY", "俄罗斯樟子松原木 D04", "原木");
        Jobs.login("13800250132");
        BOSourceDetailActivity detail = BOPosts.open("俄罗斯樟子松原木 D04");
        until(() -> detail.loadingView.getVisibility() == View.GONE);

        click(detail, R.id.bo_detail_leave_message_btn);
        Dialog input = ShadowDialog.getLatestDialog();
        Jobs.type((EditText) input.findViewById(R.id.bo_message_edt), "可以发票代开");
        click(input.findViewById(R.id.ok_tv));
        // The refusal opens a new dialog on top of the input dialog, so the test waits until the
        // latest dialog is no longer the input one.
        until(() -> ShadowDialog.getLatestDialog() != input);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("内容含有敏感词，请修改后再发布", ((TextView) tip.findViewById(R.id.mgs_content)).getText().toString());
        // the typed text stays for the user to change
        assertTrue(input.isShowing());
        // The refused text never reaches the leaveMessage table.
        assertTrue(Jobs.server().rows("leaveMessage").stream().noneMatch(m -> "可以发票代开".equals(m.get("message"))));
    }

    @Test
    public void callingTheAuthorIsLoggedAndDialsHisMobile() {
        String id = BOPosts.post(Jobs.login("13800250141"), "PURCHASE", "求购落叶松方木 D05", "急需");
        Jobs.login("13800250142");
        BOSourceDetailActivity detail = BOPosts.open("求购落叶松方木 D05");
        until(() -> detail.loadingView.getVisibility() == View.GONE);

        click(detail, R.id.bo_detail_call_btn);
        // Tapping call opens the dialer on the author's mobile, the number he logged in with,
        // rather than placing the call.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800250141", dial.getDataString());
        // The server's phone counter records the call.
        assertEquals("1", String.valueOf(BOPosts.row(id).get("phone")));
    }

    @Test
    public void aLoggedOutReaderIsAskedToLogInToCollect() {
        String id = BOPosts.post(Jobs.login("13800250151"), "SUPPLY", "新西兰辐射松原木 D06", "原木");
        // With no one logged in, collecting sends the reader to the login screen instead of the
        // server.
        MainApplication.logout();
        BOSourceDetailActivity detail = BOPosts.open("新西兰辐射松原木 D06");
        until(() -> detail.loadingView.getVisibility() == View.GONE);
        click(detail, R.id.bo_detail_collect_btn);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Jobs.server().rows("infoCollection").stream().noneMatch(c -> id.equals(String.valueOf(c.get("form_id")))));
    }

    @Test
    public void aPostDeletedMeanwhileIsRefusedByTheServer() {
        User author = Jobs.login("13800250161");
        String id = BOPosts.post(author, "SUPPLY", "云杉原木一批 D07", "云杉");
        int authorId = author.userid;
        Jobs.login("13800250162");
        BOSourceDetailActivity detail = BOPosts.open("云杉原木一批 D07");
        until(() -> detail.loadingView.getVisibility() == View.GONE);
        // The author logs in again so that the delete is made as the owner; the reader then logs
        // back in before tapping, while the detail still shows the deleted post.
        Jobs.login("13800250161");
        Seeds.call(ApiEndpoints.deleteInfoDetail, "formId", id, "formCollection", "info", "userId", authorId);
        Jobs.login("13800250162");

        click(detail, R.id.bo_detail_collect_btn);
        // The server answers with a not-found message, and the button keeps its uncollected label.
        until(() -> "记录不存在".equals(Jobs.toast()));
        assertEquals("收藏", Jobs.text(detail, R.id.bo_detail_collect_btn));
    }

    @Test
    public void withoutNetworkTheDetailShowsTheErrorViewAndRetryLoadsIt() {
        BOPosts.post(Jobs.login("13800250171"), "SUPPLY", "樟子松指接板 D08", "指接板");
        BOInfoSearchActivity search = BOPosts.search("樟子松指接板 D08");
        // A one-element array carries the activity out of the lambda, which can only capture
        // effectively final locals.
        BOSourceDetailActivity[] detail = new BOSourceDetailActivity[1];
        // Opening the post and waiting for the error state both happen offline; the retry tap
        // after the block is made with the network back.
        Jobs.offline(() -> {
            click(BOPosts.firstRow(search.infoRefreshView));
            detail[0] = Jobs.next(search, BOSourceDetailActivity.class);
            until(() -> detail[0].loadingView.isNetErr());
        });
        click(detail[0].loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> detail[0].loadingView.getVisibility() == View.GONE);
        assertEquals("樟子松指接板 D08", Jobs.text(detail[0], R.id.bo_detail_title_tv));
    }

    private static long collections(User user, String id) {
        // Both ids go through String.valueOf, so a number and a string stored for the same id
        // compare equal.
        return Jobs.server().rows("infoCollection").stream().filter(c -> id.equals(String.valueOf(c.get("form_id")))
                && String.valueOf(user.userid).equals(String.valueOf(c.get("userId")))).count();
    }
}
