/*
 * Tests the merchant's business card screen and its edit screen against the test server's merchant
 * table. A new user's card is loaded from the server, shared through the share action, and saved
 * as a picture. The edit tests type into the fields, confirm through an alert dialog, and then
 * read the merchant row to see what was stored. The last test loads the card offline and retries
 * with the network back.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.text;
import static com.lantatia.emulian.Jobs.toast;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.bean.User;
import com.umeng.socialize.ShareAction;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** My business card: view, share, save as a picture, edit. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardJobsTest {

    @Test
    public void theCardShowsMyShopAndIsShared() {
        Jobs.login("13818000401");
        MyBusinessCardActivity card = Jobs.start(MyBusinessCardActivity.class);
        // A new user's shop name is 用户 plus the last four digits of the mobile; for example,
        // 13818000401 gives 用户0401.
        until(() -> text(card, R.id.shop_name_tv).equals("用户0401"));
        assertEquals("13818000401", text(card, R.id.shop_mobile_tv));

        // opened is cleared first, so the assertions below can only see a share opened by this
        // menu tap.
        ShareAction.opened = null;
        shadowOf(card).clickMenuItem(R.id.action_share);
        assertEquals("用户0401", ShareAction.opened.title);
        // The shared link is the shop page on the test server.
        assertEquals(server().baseUrl() + "/static/shop.html", ShareAction.opened.targetUrl);
    }

    @Test
    public void theCardIsSavedAsAPicture() {
        User me = Jobs.login("13818000402");
        MyBusinessCardActivity card = Jobs.start(MyBusinessCardActivity.class);
        until(() -> text(card, R.id.shop_name_tv).equals("用户0402"));
        Jobs.run(1000);
        Jobs.click(card, R.id.create_card_btn);
        Dialog capture = ShadowDialog.getLatestDialog();
        assertTrue(capture.isShowing());
        // Saving writes card_<userid>.png to the public Pictures folder; a non-zero length shows
        // that an image was written, not just an empty file created.
        Jobs.click(capture.findViewById(R.id.capture_save_tv));

        assertEquals("名片已保存到相册", toast());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "card_" + me.userid + ".png");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void editingTheCardUpdatesTheShopAndTheCard() {
        User me = Jobs.login("13818000403");
        MyBusinessCardActivity card = Jobs.start(MyBusinessCardActivity.class);
        until(() -> text(card, R.id.shop_name_tv).equals("用户0403"));
        Jobs.click(card, R.id.edit_card_btn);
        MyBusinessCardEditActivity edit = Jobs.next(card, MyBusinessCardEditActivity.class);
        until(() -> text(edit, R.id.my_homepage_base_name_et).equals("用户0403"));

        Jobs.type(edit, R.id.my_homepage_base_name_et, "兴安木业");
        Jobs.type(edit, R.id.my_homepage_base_address_et, "满洲里市木材市场");
        Jobs.type(edit, R.id.my_homepage_base_introduction_et, "俄罗斯樟子松现货");
        // The counter shows typed characters out of 300: 俄罗斯樟子松现货 is 8 characters, which gives
        // 8/300.
        assertEquals("8/300", text(edit, R.id.my_homepage_base_introduction_num_tv));
        Jobs.click(edit, R.id.confirm_update_card_btn);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The update is sent only after the confirm dialog's positive button is pressed.
        Jobs.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> "商户名片信息更新完成!".equals(toast()));
        // On success the edit screen closes itself.
        assertTrue(edit.isFinishing());

        Map<String, Object> shop = shop(me.userid);
        assertEquals("兴安木业", shop.get("shopName"));
        assertEquals("满洲里市木材市场", shop.get("shopAddress"));
        assertEquals("俄罗斯樟子松现货", shop.get("shopIntroduce"));
        // The shop row also gets a background picture URL on the test server, though the test
        // never picks one.
        assertEquals(server().baseUrl() + "/static/card_bg1.png", shop.get("shopBgPicture"));
        // The card screen behind shows the new name, so it reloads after the edit.
        until(() -> text(card, R.id.shop_name_tv).equals("兴安木业"));
    }

    @Test
    public void anEmptyFieldIsNotSubmitted() {
        User me = Jobs.login("13818000404");
        MyBusinessCardEditActivity edit = Jobs.start(MyBusinessCardEditActivity.class);
        until(() -> text(edit, R.id.my_homepage_base_name_et).equals("用户0404"));
        // One cleared field is enough to block the whole save.
        Jobs.type(edit, R.id.my_homepage_base_address_et, "");
        Jobs.click(edit, R.id.confirm_update_card_btn);
        Jobs.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("请输入地址", toast());
        assertFalse(edit.isFinishing());
        // The server row still holds an empty address, which shows that nothing was sent.
        assertEquals("", shop(me.userid).get("shopAddress"));
    }

    @Test
    public void withoutNetworkTheCardShowsTheErrorViewAndRetryLoadsIt() {
        Jobs.login("13818000405");
        MyBusinessCardActivity[] card = new MyBusinessCardActivity[1];
        Jobs.offline(() -> {
            card[0] = Jobs.start(MyBusinessCardActivity.class);
            // Offline, the card shows the loading view's error text instead of the shop.
            until(() -> card[0].findViewById(R.id.loading_view_err_tv).getVisibility() == View.VISIBLE);
        });
        // The retry tap is made back online and loads the card.
        Jobs.click(card[0], R.id.loading_view_err_tv);
        until(() -> text(card[0], R.id.shop_name_tv).equals("用户0405"));
    }

    static Map<String, Object> shop(int userid) {
        // Returns the user's merchant row, and fails the test with an AssertionError when there is
        // none.
        return server().rows("merchant").stream().filter(s -> String.valueOf(userid).equals(String.valueOf(s.get("userId"))))
                .findFirst().orElseThrow(AssertionError::new);
    }
}
