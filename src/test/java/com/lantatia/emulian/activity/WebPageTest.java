package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.baas.tbk884.R;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.activity.account.PayResultActivity;
import com.lantatia.emulian.api.PostApi;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.fragment.X5WebViewFragment;
import com.lantatia.emulian.view.webvideo.X5WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * The in-app browser: what a page asks through the JS bridge, and a payment page coming back to
 * the app. Robolectric's WebView runs no page, so the test hands the URLs a page navigates to to
 * the WebView's client, as the WebView would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Context passed to the API calls that set up the payment.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aLoginCallOpensLogin() {
        BaseWebViewActivity page = aboutPage();
        // True means the app handled the URL itself instead of letting the WebView load it.
        assertTrue(navigate(page, bridge("login", "{}")));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOpenUrlCallOpensThePageWithItsTitle() {
        BaseWebViewActivity page = aboutPage();
        // The JSON is built by hand, so the URL and title must hold no unescaped quotes.
        assertTrue(navigate(page, bridge("openUrl", "{\"url\":\"" + AppConstants.tradeProtocolUrl + "\",\"title\":\"交易协议\"}")));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppConstants.tradeProtocolUrl, next.getStringExtra(X5WebViewFragment.PARAM_URL_KEY));
        assertEquals("交易协议", next.getStringExtra(BaseWebViewActivity.KEY_TITLE));
    }

    @Test
    public void aRouteCallOpensTheGoodsItNames() {
        BaseWebViewActivity page = aboutPage();
        // Route type 10 opens a source, with value "12,34" split into cat_id 12 and wgoods_id 34.
        assertTrue(navigate(page, bridge("route", "{\"typeid\":10,\"value\":\"12,34\"}")));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SourceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("cat_id", 0));
        assertEquals(34, next.getIntExtra("wgoods_id", 0));
    }

    @Test
    public void thePaySuccessUrlEndsThePageWithTheOrderId() throws Exception {
        Jobs.login("13800005101");
        // Creates an order and then a payment for it; the payment's poid is what the payment page
        // and success URL carry.
        int toId = new JSONObject(reply(cb -> PostApi.addTrackOrder(app, 1, "WP5101", null, null, cb))).getInt("toId");
        String poid = new JSONObject(reply(cb -> WalletApi.createPayment(app, toId, "trk", "credit", "", "12000", null, 0, cb)))
                .getString("poid");
        // the credit service's payment page, opened as CreditApplyLinkCallback opens it
        Activity cashier = Robolectric.buildActivity(Activity.class).setup().get();
        BaseWebViewActivity.openUrl(cashier, server().baseUrl() + "/ljl/pay?order_num=" + poid, app.getString(R.string.goods_credit), false);
        BaseWebViewActivity page = Jobs.next(cashier, BaseWebViewActivity.class);

        // The success URL carries only the poid, yet the result screen receives toId, so the page
        // maps the payment back to its order.
        assertTrue(navigate(page, ApiEndpoints.paySuccessUrlPrefix + poid));
        until(page::isFinishing);
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(toId, result.getIntExtra("key_order_id", 0));
    }

    /** The about page, a page of the backend's web host, as the settings screen opens it. */
    private static BaseWebViewActivity aboutPage() {
        CheckUpdateActivity settings = Jobs.start(CheckUpdateActivity.class);
        Jobs.click(settings, R.id.about_layout);
        return Jobs.next(settings, BaseWebViewActivity.class);
    }

    /** The page navigates to the url: the WebView asks its client whether the app takes it. */
    @SuppressWarnings("deprecation")
    private static boolean navigate(BaseWebViewActivity page, String url) {
        // X5WebView wraps a plain WebView reached through getView, and that WebView's shadow holds
        // the client.
        WebView web = (WebView) ((X5WebView) page.findViewById(R.id.web_view)).getView();
        boolean taken = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        // Runs 300 ms of the looper so any started activity or finish is recorded before the
        // checks.
        Jobs.run(300);
        return taken;
    }

    /** A JS bridge call as the page's script makes it. */
    private static String bridge(String api, String json) {
        // The JSON is Base64-encoded as UTF-8 bytes; for example "{}" becomes "e30=".
        return "emulian://jsbridge/call/" + api + "/cb1/" + Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private static String reply(Consumer<HttpRequests.Callback> call) {
        AtomicReference<String> reply = new AtomicReference<>();
        call.accept(new HttpRequests.Callback() {
            @Override
            public void onSuccess(String response) {
                reply.set(response);
            }

            @Override
            public void onFail(String msg) {
                // A failed request fails the test with the server's message.
                throw new AssertionError(msg);
            }
        });
        // Polls until the success callback has stored the response.
        until(() -> reply.get() != null);
        return reply.get();
    }
}
