/*
 * Drives SourceDetailActivity, the detail page of one goods source. A buyer views a seller's
 * source with a video and a picture, collects it, calls the seller and is asked for real-name auth
 * before ordering. A verified buyer adds it to the purchase list, an order opens its source
 * read-only, and failed loads show the error view and retry. Sources are published on the test
 * server while logged in as the seller, and the test then logs in as a buyer. The helpers start
 * the page through startNewTask, wait for sourceInfo and a hidden loading view, and find gallery
 * pages by URL.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.toast;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.activity.auth.UserAuthActivity;
import com.lantatia.emulian.activity.video.Video;
import com.lantatia.emulian.activity.video.VideoPlayerActivity;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.ImageBean;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.utils.GsonHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class SourceDetailJobsTest {

    @Test
    public void aBuyerLooksAtASourceCollectsItAndCallsTheSeller() throws IOException {
        User seller = login("13800200401");
        int id = publishWithGallery();
        // The stored row of the new source is read back for the URLs the server gave the uploads:
        // images[0] is the video and images[1] the picture, following the pids order used when
        // publishing.
        Map<String, Object> source = Trades.last(server().rows("wgoods"), "wgoodsId", id);
        login("13800200402");

        SourceDetailActivity detail = open(id);
        assertEquals("锯材 辐射松锯材", text(detail, R.id.source_title_tv));
        // The published price 1800 is shown with two decimals and the unit, so 1800 becomes
        // ¥1800.00/立方米.
        assertEquals("¥1800.00/立方米", text(detail, R.id.source_price_tv));
        assertEquals(seller.nickname, text(detail, R.id.source_seller_tv));
        // the gallery leads with the video, and a picture opens the picture viewer
        assertEquals(View.VISIBLE, detail.findViewById(R.id.source_switch_layout).getVisibility());
        String video = (String) image(source, 0).get("fileurl");
        String picture = (String) image(source, 1).get("fileurl");
        click(page(detail, picture));
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(PictureViewActivity.class.getName(), viewer.getComponent().getClassName());
        // imageUrls holds only the picture, so the picture viewer is never given the video.
        assertEquals(Collections.singletonList(picture), new ArrayList<>(detail.imageUrls));
        // the player is opened for a clip whose first frame can be read (here a wide one)
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        // (Robolectric's retriever answers the frame at 1 µs for the first frame)
        ShadowMediaMetadataRetriever.addFrame(video, new HashMap<String, String>(), 1, frame);
        click(page(detail, video));
        // the frame is read off the UI thread
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video, player.getStringExtra("path"));
        assertEquals("landscape", player.getStringExtra("type"));

        click(detail, R.id.source_collect_iv);
        until(() -> "已收藏".equals(toast()));
        // Exactly one focus row of type wgoods for this id must exist after collecting. itemid is
        // compared through String.valueOf, so a number and a string with the same digits both
        // match.
        assertEquals(1, server().rows("focus").stream().filter(f -> "wgoods".equals(f.get("type"))
                && String.valueOf(id).equals(String.valueOf(f.get("itemid")))).count());
        // A second click on the same icon toggles the collection off, and no focus row for the id
        // may remain.
        click(detail, R.id.source_collect_iv);
        until(() -> "已取消收藏".equals(toast()));
        assertTrue(server().rows("focus").stream().noneMatch(f -> String.valueOf(id).equals(String.valueOf(f.get("itemid")))));

        click(detail, R.id.source_call_tv);
        // Calling first shows a dialog that contains the seller's mobile. After
        // Purchases.confirm() the next started activity must be the dial intent for that number.
        assertTrue(Purchases.dialogText().contains(seller.mobile));
        Purchases.confirm();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + seller.mobile, dial.getDataString());

        // ordering asks a buyer without real-name auth to get it first
        click(detail, R.id.source_add_cart_tv);
        assertEquals(detail.getString(R.string.source_detail_auth_tip), Purchases.dialogText());
        Purchases.confirm();
        Intent auth = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserAuthActivity.class.getName(), auth.getComponent().getClassName());
        // The auth screen is opened at its truename step, which is passed in the _type extra.
        assertEquals("truename", auth.getStringExtra("_type"));
    }

    @Test
    public void aVerifiedBuyerAddsTheSourceToTheOrderList() {
        login("13800200403");
        int id = Trades.publish("1500");
        login("13800200404");
        // This buyer gets real-name auth before the page opens, so ordering brings up the quantity
        // sheet instead of the auth prompt.
        User buyer = Trades.realName("买木");
        SourceDetailActivity detail = open(id);

        click(detail, R.id.source_add_cart_tv);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.confirm_num_et)).setText("0");
        click(sheet.findViewById(R.id.confirm_num_ok_tv));
        assertEquals("数量不能为0", toast());
        ((EditText) sheet.findViewById(R.id.confirm_num_et)).setText("6");
        click(sheet.findViewById(R.id.confirm_num_ok_tv));
        until(() -> "商品已成功添加到采购单".equals(toast()));
        // The buyer's newest cartwgoods row must point at the source with quantity 6. The quantity
        // is parsed as a double, so a stored 6 and a stored 6.0 both pass.
        Map<String, Object> line = Trades.last(server().rows("cartwgoods"), "userId", buyer.userid);
        assertEquals(String.valueOf(id), String.valueOf(line.get("wgoodsId")));
        assertEquals(6.0, Double.parseDouble(String.valueOf(line.get("quantity"))), 0);
        click(detail, R.id.source_cart_tv);
        Jobs.next(detail, PurchaseOrdersActivity.class);
    }

    @Test
    public void anOrderShowsTheSourceItWasPlacedFor() {
        login("13800200406");
        int id = Trades.publish("1450");
        login("13800200407");
        Trades.realName("单木");
        // A fast order for 2 units to a new address gives the order id. The detail is then opened
        // with order_id alone, without a source id.
        int oid = Trades.fastOrder(id, "2", Trades.address("单木"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SourceDetailActivity.class).putExtra("order_id", oid);
        SourceDetailActivity detail = Jobs.start(SourceDetailActivity.class, intent);
        until(() -> detail.sourceInfo != null && detail.loadingView.getVisibility() == View.GONE);
        assertEquals("¥1450.00/立方米", text(detail, R.id.source_price_tv));
        // wgoodsId is filled in from the order, so it must equal the id of the published source.
        assertEquals(id, detail.wgoodsId);
        // what was ordered can only be looked at
        assertEquals(View.GONE, detail.findViewById(R.id.source_bottom_bar).getVisibility());
    }

    @Test
    public void aSourceThatIsGoneOrOutOfReachShowsTheErrorViewAndRetries() {
        login("13800200405");
        int id = Trades.publish("1500");
        AtomicReference<SourceDetailActivity> shown = new AtomicReference<>();
        // Started offline, the first load fails, and the app bar is hidden while the error view
        // shows.
        Jobs.offline(() -> {
            shown.set(start(id));
            until(shown.get().loadingView::isNetErr);
            assertEquals(View.GONE, shown.get().appBarLayout.getVisibility());
        });
        SourceDetailActivity detail = shown.get();
        click(detail.findViewById(R.id.loading_view_err_tv));
        // The retry happens outside offline, so the source loads and its title is shown.
        until(() -> detail.sourceInfo != null && detail.loadingView.getVisibility() == View.GONE);
        assertEquals("锯材 辐射松锯材", text(detail, R.id.source_title_tv));

        // the seller took it down: the server has no such source
        Trades.call("del/wgoods.service", "catId", 183001, "wgoodsId", id);
        SourceDetailActivity gone = start(id);
        until(gone.loadingView::isNetErr);
    }

    /** Opens the detail as a web page link to it does, and lets it load. */
    static SourceDetailActivity open(int wgoodsId) {
        // Both conditions are needed: sourceInfo can already be set while the loading view still
        // covers the page.
        SourceDetailActivity detail = start(wgoodsId);
        until(() -> detail.sourceInfo != null && detail.loadingView.getVisibility() == View.GONE);
        return detail;
    }

    static SourceDetailActivity start(int wgoodsId) {
        // startNewTask only sends an intent. The application shadow hands that intent back, and
        // the activity is started with it and its extras.
        SourceDetailActivity.startNewTask(RuntimeEnvironment.getApplication(), 183001, wgoodsId);
        return Jobs.start(SourceDetailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The logged-in seller uploads a clip and a picture and publishes a source showing both; its id. */
    static int publishWithGallery() throws IOException {
        User me = com.lantatia.emulian.core.MainApplication.getCurrentUser();
        // The nanoTime suffix keeps picture file names apart between calls that share the cache
        // dir.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pine-" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File clip = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // The clip is a few bytes written to a .mp4 temp file; only its upload matters here.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // Each upload's reply is handed to pid, which parses it as an ImageBean and takes its pid
        // string.
        String pic = pid(Purchases.call(cb -> UserApi2.uploadAlbumPics(RuntimeEnvironment.getApplication(), me.userid, me.username,
                Collections.singletonList("file://" + picture.getPath()), cb)));
        String video = pid(Purchases.call(cb -> UserApi2.uploadVideos(RuntimeEnvironment.getApplication(), me.userid, me.username,
                Collections.singletonList(new Video(clip.getPath())), cb)));
        // The video pid comes before the picture pid in pids, which gives the gallery order that
        // image() and the test rely on; detailPids names only the picture.
        String reply = Trades.call("add/wgoods.service", "catId", 183001, "price", "1800", "pUnit", "立方米", "stockNum", "500",
                "startSellNum", "1", "specTypeLength", "4", "pids", video + "," + pic, "detailPids", pic);
        // wgoodsId is read from the JSON reply through Trades.num and narrowed to int.
        return (int) Trades.num(com.google.gson.JsonParser.parseString(reply).getAsJsonObject().get("wgoodsId"));
    }

    private static String pid(String upload) {
        return GsonHolder.getGson().fromJson(upload, ImageBean.class).getPidStr();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> image(Map<String, Object> source, int index) {
        // The casts are unchecked: the row's images value is expected to be a list of maps, and an
        // index out of range throws.
        return (Map<String, Object>) ((java.util.List<?>) source.get("images")).get(index);
    }

    /** The gallery page showing the url (a picture's page carries it as tag; a video's shows the play mark). */
    static View page(SourceDetailActivity detail, String url) {
        // Only pages the ViewPager has already created as children are searched, so the wanted
        // page must be among those.
        ViewPager pager = detail.findViewById(R.id.gallery);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            boolean video = page.findViewById(R.id.image_play_iv).getVisibility() == View.VISIBLE;
            // A picture page matches when its tag equals the URL. A video page is recognised by
            // its visible play mark and matches any URL ending in .mp4, so with two video pages
            // the first child found wins.
            if (url.equals(page.getTag()) || (video && url.endsWith(".mp4"))) {
                return page;
            }
        }
        // When nothing matches, the test fails with the URL in the message.
        throw new AssertionError("no gallery page for " + url);
    }
}
