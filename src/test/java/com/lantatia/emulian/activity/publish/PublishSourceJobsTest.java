/*
 * Drives the supply-publishing form. The my-supplies list's publish menu opens
 * PublishSourceActivity, and once a category is chosen its sourceFragment holds the part of the
 * form with the wood and origin pickers. Each test fills the form and checks the resulting
 * "wgoods" row on the fake server. The helpers are shared with other tests, and the purchase
 * test's chooseCity is reused for the storage city. The tests cover a full publish with pictures
 * and a video, a draft for one kind of sawn timber kept on leaving and published later, and the
 * refusals made by the form and by the server.
 */
package com.lantatia.emulian.activity.publish;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.run;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.toast;
import static com.lantatia.emulian.Jobs.type;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.activity.MySupplyActivity;
import com.lantatia.emulian.activity.MySupplyEditListActivity;
import com.lantatia.emulian.activity.Purchases;
import com.lantatia.emulian.activity.auth.UserAuthActivity;
import com.lantatia.emulian.activity.video.Video;
import com.lantatia.emulian.activity.video.VideoPickerActivity;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.fragment.publish.BaseSourceFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PublishSourceJobsTest {

    @Test
    @SuppressWarnings("unchecked")
    public void publishATimberSourceWithPicturesAndVideo() throws IOException {
        login("13800200101");
        // Publishing needs a verified real name, as the third test shows, so one is set up before
        // the form opens.
        User me = Trades.realName("林木");
        PublishSourceActivity publish = openPublish();

        fillTimber(publish, "1800");
        pickVideo(publish, R.id.video_iv);

        click(publish, R.id.publish_tv);
        // A successful publish closes the form and opens my supplies.
        MySupplyActivity mine = Jobs.next(publish, MySupplyActivity.class);
        assertTrue(publish.isFinishing());
        assertEquals("发布成功", toast());
        // This is the user's first wgoods row. The userId is compared as text on both sides so
        // that number and string values match.
        Map<String, Object> row = server().rows("wgoods").stream()
                .filter(r -> String.valueOf(me.userid).equals(String.valueOf(r.get("userId")))).findFirst().get();
        assertEquals("183001", row.get("catId"));
        assertEquals("1800.00", row.get("price"));
        assertEquals("立方米", row.get("pUnit"));
        assertEquals("300", row.get("stockNum"));
        assertEquals("新到港 干燥", row.get("introduce"));
        // the video first, then the main picture; the detail picture apart
        List<Map<String, Object>> images = (List<Map<String, Object>>) row.get("images");
        // Only the first two entries' types are checked. The size check right after limits the
        // main images to the video plus one picture.
        assertEquals(Arrays.asList("video", "image"), Arrays.asList(images.get(0).get("type"), images.get(1).get("type")));
        assertEquals(2, images.size());
        assertEquals(1, ((List<?>) row.get("detailImages")).size());
        // my sources now list it
        until(() -> mine.items.size() == 1);
        assertEquals(String.valueOf(row.get("wgoodsId")), String.valueOf(mine.items.get(0).wgoodsId));
    }

    @Test
    public void anSPFDraftIsKeptOnExitAndPublishedLater() {
        login("13800200102");
        User me = Trades.realName("杉森");
        PublishSourceActivity publish = openPublish();
        // This kind of sawn timber gets a form whose length and width are picked from lists rather
        // than typed.
        pickCategory(publish, "锯材", "南方松锯材");
        BaseSourceFragment form = publish.sourceFragment;
        click(form.getView().findViewById(R.id.source_wood));
        pick("南方松");
        click(form.getView().findViewById(R.id.source_place));
        pick("美国");
        click(publish, R.id.length_et);
        // The picks "8英尺" and "10英寸" reach the server as the plain numbers 8 and 10, in
        // specTypeLength and specTypeWidth.
        pick("8英尺");
        click(publish, R.id.width_tv);
        pick("10英寸");
        type(publish, R.id.height_et, "2");
        type(publish, R.id.price_et, "2600");
        PublishAndUpdatePurchaseActivityTest.chooseCity(publish, R.id.storage_city_tv, "满洲里");
        // Leaving asks whether to save the current entries. Confirming keeps them as a draft and
        // closes the form.
        publish.onBackPressed();
        assertEquals("退出此次编辑,是否保存当前信息？", Purchases.dialogText());
        Purchases.confirm();
        assertTrue(publish.isFinishing());

        PublishSourceActivity again = openPublish();
        // The reopened form first offers the draft; confirming restores it, and run(300) lets the
        // restored values reach the views.
        Purchases.confirm();
        run(300);
        assertEquals("锯材 南方松锯材", text(again, R.id.source_category_tv));
        assertEquals("8英尺", text(again, R.id.length_et));
        assertEquals("10英寸", text(again, R.id.width_tv));
        assertEquals("2600", text(again, R.id.price_et));
        assertEquals("满洲里", text(again, R.id.storage_city_tv));
        // The unit, stock, minimum sale, description and pictures were not filled before leaving,
        // so they are filled now, before publishing.
        click(again, R.id.price_unit_tv);
        pick("立方米");
        type(again, R.id.stock_et, "80");
        type(again, R.id.sell_count_et, "5");
        type(again, R.id.description_et, "二级");
        pickPicture(again, R.id.main_image_gv);
        pickPicture(again, R.id.detail_image_gv);
        click(again, R.id.publish_tv);
        // Publishing goes through the uploads and the server, so the test waits for the form to
        // finish.
        until(again::isFinishing);

        Map<String, Object> row = server().rows("wgoods").stream()
                .filter(r -> String.valueOf(me.userid).equals(String.valueOf(r.get("userId")))).findFirst().get();
        assertEquals("183005", row.get("catId"));
        assertEquals("8", row.get("specTypeLength"));
        assertEquals("10", row.get("specTypeWidth"));
        assertEquals("3", row.get("mcatId"));
        assertEquals("3", row.get("pareaId"));
        // The price typed as "2600" comes back as "2600.00".
        assertEquals("2600.00", row.get("price"));
        assertEquals("5", String.valueOf(row.get("areaId")));
        // the draft is gone once published
        assertEquals("null", com.lantatia.emulian.core.AppPrefs.getPublishSourceCache());
    }

    @Test
    public void theFormAndTheServerRefuseWhatIsWrong() {
        login("13800200103");
        MySupplyEditListActivity mine = Jobs.start(MySupplyEditListActivity.class);
        // With no real name set, the menu shows a refusal dialog instead of opening the form.
        // Confirming it starts the auth screen for the "truename" type.
        shadowOf(mine).clickMenuItem(R.id.action_publish);
        // without a verified real name the form does not open
        assertEquals("您还未进行实名认证，不能发布货源", Purchases.dialogText());
        Purchases.confirm();
        Intent auth = shadowOf(mine).getNextStartedActivity();
        assertEquals(UserAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("truename", auth.getStringExtra("_type"));

        User me = Trades.realName("岑木");
        PublishSourceActivity publish = openPublish();
        pickCategory(publish, "锯材", "辐射松锯材");
        // With only the category set, the first missing field reported is the wood species.
        click(publish, R.id.publish_tv);
        assertEquals("请选择树种", toast());
        // A price of "0" passes the form's own checks, so the request reaches the server, which
        // refuses it below.
        fillTimber(publish, "0");
        // A minimum sale of 500 exceeds the stock of 300 set by fillTimber, so it is refused
        // before anything is sent.
        type(publish, R.id.sell_count_et, "500");
        click(publish, R.id.publish_tv);
        assertEquals("起售数不能大于库存数", toast());
        type(publish, R.id.sell_count_et, "10");

        // the server takes no source without a price
        click(publish, R.id.publish_tv);
        dialog("货源信息没有发布成功！");
        Purchases.confirm();
        // After the server's refusal, the publish button is clickable again and no row was stored
        // for the user.
        assertTrue(publish.findViewById(R.id.publish_tv).isClickable());
        assertTrue(server().rows("wgoods").stream().noneMatch(r -> String.valueOf(me.userid).equals(String.valueOf(r.get("userId")))));

        // with the network down new pictures do not get uploaded
        type(publish, R.id.price_et, "1700");
        // A picture added after the failed attempt still has to be uploaded. That upload fails
        // while offline and raises its own dialog.
        pickPicture(publish, R.id.main_image_gv);
        PublishSourceActivity form = publish;
        Jobs.offline(() -> {
            click(form, R.id.publish_tv);
            dialog("图片没有上传成功！");
        });
        assertTrue(!publish.isFinishing());
    }

    /** Picks 锯材 辐射松锯材 and fills its form at the price, with one main and one detail picture. */
    static void fillTimber(PublishSourceActivity publish, String price) {
        // pickCategory waits for the category lists. The assertion checks that the category text
        // joins parent and child with a space.
        pickCategory(publish, "锯材", "辐射松锯材");
        assertEquals("锯材 辐射松锯材", text(publish, R.id.source_category_tv));
        BaseSourceFragment form = publish.sourceFragment;
        click(form.getView().findViewById(R.id.source_wood));
        pick("辐射松");
        click(form.getView().findViewById(R.id.source_place));
        pick("新西兰");
        type(publish, R.id.length_et, "4");
        type(publish, R.id.width_et, "100");
        type(publish, R.id.height_et, "50");
        type(publish, R.id.price_et, price);
        click(publish, R.id.price_unit_tv);
        pick("立方米");
        // Picking the unit turns its label into a price per that unit.
        assertEquals("元/立方米", text(publish, R.id.price_unit_tv));
        type(publish, R.id.stock_et, "300");
        type(publish, R.id.sell_count_et, "10");
        type(publish, R.id.description_et, "新到港 干燥");
        pickPicture(publish, R.id.main_image_gv);
        pickPicture(publish, R.id.detail_image_gv);
    }

    /** Waits for the dialog whose message starts with the text. */
    static void dialog(String text) {
        // The latest dialog must be showing, and its message need only start with the text. The
        // wait covers dialogs that appear only after a server answer.
        until(() -> ShadowDialog.getLatestDialog().isShowing() && Purchases.dialogText().startsWith(text));
    }

    static PublishSourceActivity openPublish() {
        MySupplyEditListActivity mine = Jobs.start(MySupplyEditListActivity.class);
        shadowOf(mine).clickMenuItem(R.id.action_publish);
        return Jobs.next(mine, PublishSourceActivity.class);
    }

    static void pickCategory(PublishSourceActivity publish, String parent, String child) {
        click(publish, R.id.source_category_tv);
        // The categories come from the server, and the drop-down rows exist only once they have
        // loaded.
        until(() -> publish.categories != null && !publish.categories.isEmpty());
        ListView left = publish.categoryListView.findViewById(R.id.left_lv);
        ListView right = publish.categoryListView.findViewById(R.id.right_lv);
        Jobs.clickRow(left, null, position(left, parent), 0);
        // Gives the right column time to fill for the chosen parent, and the later pause lets the
        // pick apply.
        run(100);
        Jobs.clickRow(right, null, position(right, child), 0);
        run(300);
    }

    /** Taps the add cell of the picture grid and picks a photo in the picker. */
    public static void pickPicture(Activity activity, int gridId) {
        // Permissions are granted up front so that no permission request blocks the picture
        // picker.
        Jobs.grantAll();
        GridView grid = activity.findViewById(gridId);
        // The add cell is the grid's last child, after any pictures already chosen.
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.image_view));
        Jobs.pickPhoto(activity);
    }

    /** Taps the video cell and hands back a clip from the video picker, as Android would. */
    public static void pickVideo(Activity activity, int videoViewId) throws IOException {
        click(activity, videoViewId);
        // The tap only records a request, which must name VideoPickerActivity.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPickerActivity.class.getName(), request.getComponent().getClassName());
        // A temporary .mp4 file with a few bytes is written, so the returned path names a file
        // that exists.
        File file = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        ArrayList<Video> videos = new ArrayList<>();
        videos.add(new Video(file.getAbsolutePath()));
        // The result is delivered by hand with RESULT_OK and the list of videos under
        // EXTRA_VIDEOS; run(200) then lets the form show the clip.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(VideoPickerActivity.EXTRA_VIDEOS, videos));
        run(200);
    }

    /** Clicks the row showing the label in the bottom sheet once it is open. */
    public static void pick(String label) {
        // Waits for a showing dialog that holds the sheet's recycler, so a pick made before the
        // sheet opens does not land on an older dialog.
        until(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sheet_recycler_view) != null);
        Purchases.pick(label);
    }

    static int position(AdapterView<?> list, String label) {
        // Only exact matches count. An item with a readable public catname field matches on that
        // field alone; only an item without one is compared by its string. The first match wins,
        // and no match throws.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            try {
                if (label.equals(String.valueOf(item.getClass().getField("catname").get(item)))) {
                    return i;
                }
            } catch (ReflectiveOperationException e) {
                if (label.equals(String.valueOf(item))) {
                    return i;
                }
            }
        }
        throw new AssertionError("no entry " + label);
    }
}
