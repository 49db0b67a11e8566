/*
 * Robolectric tests for publishing, editing and deleting a BO post through
 * BOInfoPublishAndEditActivity. The editor is reached either from the empty post list's action
 * button and type dialog, or from a post's own page. After each action the server's infoDetail
 * rows are checked by title. Other tests cover the form's reminders, a content refusal, an expired
 * session, a post with no location, and an offline load of the editor. The helpers share a fixed
 * flow: open the editor, fill the title, the province then the city, and the content, then confirm
 * the alert dialog.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Seeds;
import com.lantatia.emulian.activity.publish.PublishSourceJobsTest;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.ApiEndpoints;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Publishing a BO post (from my empty post list) with a picture and a watermark, editing and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class BOPublishJobsTest {

    @Test
    public void aFirstPostIsPublishedWithAPictureUnderThePhoneWatermark() {
        Jobs.grantAll();
        User me = Jobs.login("13800250301");
        BOInfoPublishAndEditActivity publish = publishScreen();
        fill(publish, "满洲里樟子松原木供应 P01", "樟子松原木，直径30以上，现货");
        GridView pictures = publish.findViewById(R.id.bo_info_picture_gv);
        // The grid's first cell takes the tap that picks a photo. After one photo the adapter
        // counts 2: the picture plus one more cell. The server stores 1 image.
        click(Jobs.row(pictures, 0).findViewById(R.id.image_view));
        Jobs.pickPhoto(publish);
        assertEquals(2, pictures.getAdapter().getCount());
        // the radio button checks itself on a tap (it has no click listener of its own)
        Jobs.click(publish.findViewById(R.id.bo_add_phone_mark_rb));
        assertTrue(((RadioButton) publish.findViewById(R.id.bo_add_phone_mark_rb)).isChecked());

        click(publish, R.id.bo_info_publish_btn);
        confirm("确定发布这条商机吗？");
        until(() -> "商机发布成功".equals(Jobs.toast()));
        assertTrue(publish.isFinishing());
        Map<String, Object> post = post("满洲里樟子松原木供应 P01");
        assertEquals(String.valueOf(me.userid), String.valueOf(post.get("userId")));
        assertEquals("樟子松原木，直径30以上，现货", post.get("content"));
        assertEquals("SUPPLY", ((Map<?, ?>) post.get("type")).get("mark"));
        // Index 1 of the stored location is the city chosen second.
        assertEquals("满洲里", ((Map<?, ?>) ((List<?>) post.get("location")).get(1)).get("name"));
        assertEquals(1, ((List<?>) post.get("img")).size());
        // With the phone watermark checked, the mark type is TEXT and its content is the logged-in
        // phone number.
        assertEquals("TEXT", post.get("img_mark_type"));
        assertEquals("13800250301", post.get("img_mark_content"));

        // the new post's own page opens, where its author may edit it
        BOSourceDetailActivity detail = Jobs.next(publish, BOSourceDetailActivity.class);
        until(() -> "满洲里樟子松原木供应 P01".equals(Jobs.text(detail, R.id.bo_detail_title_tv)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bo_detail_edit_btn).getVisibility());
    }

    @Test
    public void theWatermarkExampleExplainsTheMarks() {
        Jobs.login("13800250302");
        BOInfoPublishAndEditActivity publish = publishScreen();
        click(publish, R.id.bo_to_pic_addMark_explain_btn);
        BOPictureMarkExampleActivity example = Jobs.next(publish, BOPictureMarkExampleActivity.class);
        assertTrue(Jobs.words(example.getWindow().getDecorView(), "电话水印") != null);
    }

    /**
     * Each check stops the post with a toast. Order: a three-character title, a city tap before
     * any province, a missing region, then empty content.
     */
    @Test
    public void aShortTitleMissingCityOrEmptyContentIsOnlyAReminder() {
        Jobs.login("13800250303");
        BOInfoPublishAndEditActivity publish = publishScreen();
        Jobs.type(publish, R.id.bo_info_title_edt, "樟子松");
        click(publish, R.id.bo_info_publish_btn);
        assertEquals("请填写商机标题", Jobs.toast());

        Jobs.type(publish, R.id.bo_info_title_edt, "樟子松原木现货 P03");
        click(publish, R.id.bo_info_select_location_city_btn);
        // The city sheet needs a province first, which is why fill picks the province before the
        // city.
        assertEquals("请先选择省份", Jobs.toast());
        click(publish, R.id.bo_info_publish_btn);
        assertEquals("请选择所在地区", Jobs.toast());

        // The title and region are now valid, so only the empty content stops the post.
        fill(publish, "樟子松原木现货 P03", "");
        click(publish, R.id.bo_info_publish_btn);
        assertEquals("请填写商机内容", Jobs.toast());
        // None of the reminders let a row reach the server.
        assertNull(post("樟子松原木现货 P03"));
    }

    /**
     * After confirming, a message dialog reports sensitive content, the editor stays open, and no
     * row is stored.
     */
    @Test
    public void aBannedWordKeepsThePostOffTheServer() {
        Jobs.login("13800250304");
        BOInfoPublishAndEditActivity publish = publishScreen();
        fill(publish, "原木现货 发票代开 P04", "量大从优");
        click(publish, R.id.bo_info_publish_btn);
        confirm("确定发布这条商机吗？");
        // The poll waits until the latest dialog is the message dialog rather than the confirm
        // dialog.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.mgs_content) != null);
        assertEquals("内容含有敏感词，请修改后再发布",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mgs_content)).getText().toString());
        assertTrue(!publish.isFinishing());
        assertNull(post("原木现货 发票代开 P04"));
    }

    /**
     * The author opens the post from his list, edits it from its page, and saves. The editor
     * finishes, and the server row, the detail page and the list all show the new title.
     */
    @Test
    public void theAuthorEditsHisPostFromItsPage() {
        BOPosts.post(Jobs.login("13800250305"), "PURCHASE", "求购落叶松 P05", "二十方");
        BOMyPublishListActivity mine = Jobs.start(BOMyPublishListActivity.class);
        until(() -> BOPosts.firstRow(mine.refreshView) != null);
        click(BOPosts.firstRow(mine.refreshView));
        BOSourceDetailActivity detail = Jobs.next(mine, BOSourceDetailActivity.class);
        until(() -> detail.loadingView.getVisibility() == View.GONE);
        click(detail, R.id.bo_detail_edit_btn);
        BOInfoPublishAndEditActivity edit = Jobs.next(detail, BOInfoPublishAndEditActivity.class);
        until(() -> "求购落叶松 P05".equals(Jobs.text(edit, R.id.bo_info_title_edt)));
        assertEquals("满洲里", Jobs.text(edit, R.id.bo_info_select_location_city_btn));
        // The phone watermark choice can't be changed while editing.
        assertTrue(!edit.findViewById(R.id.bo_add_phone_mark_rb).isEnabled());

        Jobs.type(edit, R.id.bo_info_title_edt, "求购落叶松方木 P05");
        Jobs.type(edit, R.id.bo_info_introduce_edt, "三十方，长期");
        click(edit, R.id.bo_info_publish_btn);
        confirm("确定发布这条商机吗？");
        until(() -> "商机修改成功".equals(Jobs.toast()));
        assertTrue(edit.isFinishing());
        assertEquals("三十方，长期", post("求购落叶松方木 P05").get("content"));
        until(() -> "求购落叶松方木 P05".equals(Jobs.text(detail, R.id.bo_detail_title_tv)));
        until(() -> "求购落叶松方木 P05".equals(mine.publishes.get(0).title));
    }

    /**
     * A post seeded with an empty infoAddLocation is given a province and a city in the editor,
     * and it is stored with 2 location entries.
     */
    @Test
    public void aPostWithoutAPlaceGetsOneWhenEdited() {
        User me = Jobs.login("13800250309");
        Seeds.call(ApiEndpoints.addInfoDetail, "userId", me.userid, "infoType", "PURCHASE", "showType", "no_pic",
                "infoContent", "二十方", "infoTitle", "求购樟子松 P09", "infoImage", "", "v", "3.7", "infoAddLocation", "");
        BOSourceDetailActivity detail = BOPosts.openMine("求购樟子松 P09");
        until(() -> detail.loadingView.getVisibility() == View.GONE);
        click(detail, R.id.bo_detail_edit_btn);
        BOInfoPublishAndEditActivity edit = Jobs.next(detail, BOInfoPublishAndEditActivity.class);
        until(() -> "求购樟子松 P09".equals(Jobs.text(edit, R.id.bo_info_title_edt)));
        click(edit, R.id.bo_info_select_location_city_btn);
        // The city button still needs a province first, even when editing.
        assertEquals("请先选择省份", Jobs.toast());
        click(edit, R.id.bo_info_select_location_province_btn);
        PublishSourceJobsTest.pick("内蒙古");
        click(edit, R.id.bo_info_select_location_city_btn);
        PublishSourceJobsTest.pick("满洲里");
        click(edit, R.id.bo_info_publish_btn);
        confirm("确定发布这条商机吗？");
        until(() -> "商机修改成功".equals(Jobs.toast()));
        assertEquals(2, ((List<?>) post("求购樟子松 P09").get("location")).size());
    }

    /**
     * Deleting from the editor finishes both the editor and the detail page. It removes the server
     * row and leaves the list on its empty page.
     */
    @Test
    public void theAuthorDeletesHisPostAndItLeavesHisList() {
        BOPosts.post(Jobs.login("13800250306"), "SUPPLY", "云杉板材 P06", "板材");
        BOMyPublishListActivity mine = Jobs.start(BOMyPublishListActivity.class);
        until(() -> BOPosts.firstRow(mine.refreshView) != null);
        click(BOPosts.firstRow(mine.refreshView));
        BOSourceDetailActivity detail = Jobs.next(mine, BOSourceDetailActivity.class);
        until(() -> detail.loadingView.getVisibility() == View.GONE);
        click(detail, R.id.bo_detail_edit_btn);
        BOInfoPublishAndEditActivity edit = Jobs.next(detail, BOInfoPublishAndEditActivity.class);
        until(() -> edit.loadingView.getVisibility() == View.GONE);

        click(edit, R.id.bo_info_delete_btn);
        confirm("确定删除这条商机吗？");
        until(() -> "删除成功".equals(Jobs.toast()));
        assertTrue(edit.isFinishing());
        assertTrue(detail.isFinishing());
        assertNull(post("云杉板材 P06"));
        until(() -> mine.publishes.isEmpty() && mine.loadingView.getVisibility() == View.VISIBLE);
    }

    /**
     * The token expires after the form is filled, so the publish request itself fails with the
     * login-expired toast and stores nothing.
     */
    @Test
    public void aSessionThatEndedMeanwhileKeepsThePostOffTheServer() {
        User me = Jobs.login("13800250307");
        BOInfoPublishAndEditActivity publish = publishScreen();
        fill(publish, "辐射松锯材 P07", "锯材");
        Jobs.server().expireToken(me.userid);
        click(publish, R.id.bo_info_publish_btn);
        confirm("确定发布这条商机吗？");
        until(() -> "登录已过期，请重新登录".equals(Jobs.toast()));
        assertNull(post("辐射松锯材 P07"));
    }

    @Test
    public void withoutNetworkTheEditorShowsTheErrorViewAndRetryLoadsThePost() {
        BOPosts.post(Jobs.login("13800250308"), "SUPPLY", "樟子松方木 P08", "方木");
        BOSourceDetailActivity detail = BOPosts.openMine("樟子松方木 P08");
        BOInfoPublishAndEditActivity[] edit = new BOInfoPublishAndEditActivity[1];
        // The editor is opened offline and shows the error view. The retry tap after the block
        // loads the post's title into it.
        Jobs.offline(() -> {
            click(detail, R.id.bo_detail_edit_btn);
            edit[0] = Jobs.next(detail, BOInfoPublishAndEditActivity.class);
            until(() -> edit[0].loadingView.isNetErr());
        });
        click(edit[0].loadingView.findViewById(R.id.loading_view_err_tv));
        until(() -> "樟子松方木 P08".equals(Jobs.text(edit[0], R.id.bo_info_title_edt)));
    }

    // ---- helpers ----

    /** From my (empty) post list: its publish button, the supply category. */
    private static BOInfoPublishAndEditActivity publishScreen() {
        // A user with no posts gets an action button in the loading view, which opens the type
        // dialog. Its first cell is the supply type, as the key_info_type extra checked below
        // confirms.
        BOMyPublishListActivity mine = Jobs.start(BOMyPublishListActivity.class);
        until(() -> mine.loadingView.findViewById(R.id.loading_view_action_btn).getVisibility() == View.VISIBLE);
        click(mine.loadingView.findViewById(R.id.loading_view_action_btn));
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bo_type_gv) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView types = (GridView) dialog.findViewById(R.id.dialog_bo_type_gv);
        // Unlike the region lists, this passes the position-0 view itself to clickRow.
        Jobs.clickRow(types, Jobs.row(types, 0), 0, 0);
        click(dialog.findViewById(R.id.ok_tv));
        BOInfoPublishAndEditActivity publish = Jobs.next(mine, BOInfoPublishAndEditActivity.class);
        assertEquals("SUPPLY", publish.getIntent().getStringExtra("key_info_type"));
        return publish;
    }

    /** Types the title and content and picks 内蒙古 / 满洲里 in the location sheets. */
    private static void fill(BOInfoPublishAndEditActivity publish, String title, String content) {
        // The city text is checked after both sheets, so a failed pick stops the test here rather
        // than at publish.
        Jobs.type(publish, R.id.bo_info_title_edt, title);
        click(publish, R.id.bo_info_select_location_province_btn);
        PublishSourceJobsTest.pick("内蒙古");
        click(publish, R.id.bo_info_select_location_city_btn);
        PublishSourceJobsTest.pick("满洲里");
        assertEquals("满洲里", Jobs.text(publish, R.id.bo_info_select_location_city_btn));
        Jobs.type(publish, R.id.bo_info_introduce_edt, content);
    }

    private static void confirm(String message) {
        // Takes the latest alert dialog, checks its message, and presses the positive button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static Map<String, Object> post(String title) {
        // The first infoDetail row whose title matches, or null. The assertNull checks rely on
        // that null.
        return Jobs.server().rows("infoDetail").stream().filter(r -> title.equals(r.get("title"))).findFirst().orElse(null);
    }
}
