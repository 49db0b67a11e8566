package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.click;
import static com.lantatia.emulian.Jobs.login;
import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.api.PurchaseApi;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.api.WoodGoodsApi;
import com.lantatia.emulian.bean.AuthTNInfo;
import com.lantatia.emulian.bean.LocalSourceInfo;
import com.lantatia.emulian.bean.PurchaseDetailInfo;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.HttpRequests;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the purchase tests set up through the app's own requests, as the logged-in user. */
public final class Purchases {

    /** Sends the request and waits for its answer; a failure ends the test. */
    public static String call(Consumer<HttpRequests.Callback> request) {
        AtomicReference<String> ok = new AtomicReference<>();
        AtomicReference<String> failed = new AtomicReference<>();
        request.accept(new HttpRequests.Callback() {
            @Override
            public void onSuccess(String response) {
                ok.set(response);
            }

            @Override
            public void onFail(String msg) {
                failed.set(msg);
            }
        });
        until(() -> ok.get() != null || failed.get() != null);
        if (failed.get() != null) {
            throw new AssertionError("request refused: " + failed.get());
        }
        return ok.get();
    }

    /** Publishes 12 立方米 of sawn 辐射松 (183001, length 4 m) for delivery to area 5, 1200-1500 yuan; returns its id. */
    public static int publish(String content) {
        PurchaseDetailInfo info = new PurchaseDetailInfo();
        info.catId = 183001;
        info.pcatId = 1830;
        info.mcatId = 1;
        info.purchaseQuantity = "12";
        info.pUnit = "立方米";
        info.deliveryAreaId = 5;
        info.deliveryDay = "2031年5月20日";
        info.floorPrice = "1200";
        info.peakPrice = "1500";
        info.specTypeLength = "4";
        info.content = content;
        String reply = call(cb -> PurchaseApi.postPurchase(RuntimeEnvironment.getApplication(), info, cb));
        try {
            return new JSONObject(reply).getInt("wpurchaseId");
        } catch (Exception e) {
            throw new AssertionError(reply);
        }
    }

    /** Publishes a source of the category at 1800 yuan and offers it on the purchase; returns the source id. */
    public static int supply(int wpurchaseId, int catId) {
        LocalSourceInfo source = new LocalSourceInfo();
        source.catId = catId;
        source.price = "180000";
        source.pUnit = "立方米";
        source.stockNum = "100";
        source.startSellNum = "1";
        source.areaId = 5;
        String reply = call(cb -> WoodGoodsApi.publishGoods(RuntimeEnvironment.getApplication(), source, 0, cb));
        try {
            int wgoodsId = new JSONObject(reply).getInt("wgoodsId");
            call(cb -> WoodGoodsApi.submitOffer(RuntimeEnvironment.getApplication(), wpurchaseId, wgoodsId, catId, 0, cb));
            return wgoodsId;
        } catch (Exception e) {
            throw new AssertionError(reply);
        }
    }

    /** Sends the logged-in user's real-name auth, as the auth screen does. */
    public static void submitRealName() {
        AuthTNInfo auth = new AuthTNInfo();
        auth.type = "truename";
        auth.truename = "张伟";
        auth.certificateType = "1";
        auth.certificateNum = "110101199001011234";
        auth.images = new ArrayList<>();
        call(cb -> UserApi.submitAuth(RuntimeEnvironment.getApplication(), auth, cb));
    }

    /** Logs the user in with an approved real-name auth, as the auth screen and a reviewer leave it. */
    public static User realName(String mobile) {
        User user = login(mobile);
        submitRealName();
        server().approveAuth(user.userid, "truename");
        return login(mobile);
    }

    /** The screen of the type among those the activity opened (it may open others, or services, too). */
    public static <A extends Activity> A opened(Activity from, Class<A> type) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return Jobs.start(type, i);
            }
        }
        throw new AssertionError("did not open " + type.getSimpleName());
    }

    /** Presses the positive button of the dialog open now. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        click(dialog.findViewById(android.R.id.button1));
    }

    /** The message of the dialog open now. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks the row showing the text in the bottom sheet open now. */
    public static void pick(String label) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.sheet_recycler_view);
        until(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.list_item_text_view);
            if (label.equals(row.getText().toString())) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private Purchases() {
    }
}
