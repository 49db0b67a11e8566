/*
 * Covers the older market's order paths from SPDetailActivity. Each test builds an SPInfo by hand
 * with supply(), opens it through openPost from a plain host activity and taps the order button.
 * On a SUPPLY post that leads to OrderCommitActivity, which needs a demand text and stores an
 * order tied to the post and the saved address; on a PURCHASE post it leads to OfferActivity,
 * which needs a price-sheet picture and stores a poffer row.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.type;
import static com.lantatia.emulian.Jobs.until;
import static com.lantatia.emulian.Trades.address;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.Trades;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.model.TradeType;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Area 7: the older inquiry order on a supply, and the quote on a purchase post. */
@RunWith(RobolectricTestRunner.class)
public class LegacyOrderJobsTest {

    @Test
    public void anInquiryOrderOnASupplyAwaitsTheSellersQuote() {
        User buyer = login("13800220401");
        // Saves an address for the buyer first; the commit page loads it and the order must point
        // at its itemid.
        address("陈四");
        SPDetailActivity detail = openPost(supply(), TradeType.SUPPLY);
        click(detail, R.id.order_btn);
        OrderCommitActivity commit = Jobs.next(detail, OrderCommitActivity.class);
        // The name field is only filled once commit.address is set, so the check waits for it.
        until(() -> commit.address != null);
        assertEquals("陈四", text(commit, R.id.name_tv));

        click(commit, R.id.commit_btn);
        // Without the demand text the commit is refused with a toast and the page stays open.
        assertEquals("请填写采购需求", Jobs.toast());
        type(commit, R.id.detail_et, "樟子松板材30方，月底前到货");
        click(commit, R.id.commit_btn);
        until(commit::isFinishing);
        assertEquals("订单提交成功，等待卖家报价", Jobs.toast());
        Map<String, Object> order = Trades.last(server().rows("order"), "username", buyer.username);
        assertEquals("樟子松板材30方，月底前到货", order.get("buyer_detail"));
        // sellid carries the post's itemid, 7001 from supply().
        assertEquals("7001", String.valueOf(order.get("sellid")));
        // Both sides go through String.valueOf, so number or text ids compare equal.
        assertEquals(String.valueOf(Trades.last(server().rows("address"), "truename", "陈四").get("itemid")),
                String.valueOf(order.get("addrid")));
    }

    @Test
    public void aQuoteOnAPurchasePostIsSentWithItsPriceSheet() throws Exception {
        User seller = login("13800220402");
        SPInfo post = supply();
        // The same hand-built post, with itemid 8001, is opened as a purchase; the quote's buyid
        // must carry 8001.
        post.itemid = 8001;
        SPDetailActivity detail = openPost(post, TradeType.PURCHASE);
        click(detail, R.id.order_btn);
        OfferActivity offer = Jobs.next(detail, OfferActivity.class);

        click(offer, R.id.submit_btn);
        assertEquals("请选择报价单图片", Jobs.toast());
        click(offer, R.id.offer_img_iv);
        // The picker is started for a result and not run; the test answers it with a file URI
        // itself.
        ShadowActivity.IntentForResult pick = shadowOf(offer).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(offer).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        type(offer, R.id.price_et, "52000");
        // With the earnest option chosen, the stored row holds the earnest 10000 as price_settle
        // and payment_settle "0".
        Jobs.click(offer.findViewById(R.id.pay_earnest_rb));
        type(offer, R.id.earnest_et, "10000");
        type(offer, R.id.freight_et, "800");
        click(offer, R.id.submit_btn);
        until(offer::isFinishing);
        assertEquals("报价成功", Jobs.toast());

        Map<String, Object> row = Trades.last(server().rows("poffer"), "seller", seller.username);
        assertEquals("8001", String.valueOf(row.get("buyid")));
        assertEquals("52000", row.get("price_offer"));
        assertEquals("10000", row.get("price_settle"));
        assertEquals("0", row.get("payment_settle"));
        // The stored picture path must contain /files/ on the server, not the local file path.
        assertTrue(String.valueOf(row.get("seller_price_img")).contains("/files/"));
        assertFalse(String.valueOf(row.get("seller_price_img")).isEmpty());
    }

    /** A supply post of the older market as its list hands it to the detail page. */
    static SPInfo supply() {
        SPInfo info = new SPInfo();
        info.itemid = 7001;
        info.title = "樟子松板材";
        info.company = "满洲里木业";
        info.mobile = "13900007001";
        info.price = "1800";
        info.unit = "立方米";
        // A static page on the test server, so the detail's web view has a URL to load.
        info.linkurl = server().baseUrl() + "/static/sp7001.html";
        return info;
    }

    static SPDetailActivity openPost(SPInfo info, TradeType type) {
        // the older market's list opens the post from its own screen
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Jobs.next then takes the SPDetailActivity this call started from the plain activity.
        SPDetailActivity.start(list, info, type);
        return Jobs.next(list, SPDetailActivity.class);
    }

    /** A small photo on the device, as the picker returns it. */
    public static File picture() throws Exception {
        // Writes a 16x16 black PNG with ImageIO into a temp file removed when the JVM exits;
        // callers wrap it with Uri.fromFile as the picker's result.
        File file = File.createTempFile("pick", ".png");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "png", file);
        file.deleteOnExit();
        return file;
    }
}
