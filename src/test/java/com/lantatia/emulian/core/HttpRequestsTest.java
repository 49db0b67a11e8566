/*
 * Runs a loopback HttpServer in place of the backend and points HttpRequests.baseUrl, and
 * CreditRequests' private baseUrl through reflection, at it. Both originals are restored after
 * each test. The handler `answer` records every request as a Seen and replies with the body stored
 * in `replies` for that path, or 404. Tests send through HttpRequests or CreditRequests with a
 * Reply or Plain callback, poll until it is done, then compare what the callback got with what the
 * server saw. setUp stores a cookie key and logs out, so each test starts as a guest that already
 * has a key.
 */
package com.lantatia.emulian.core;

import static com.lantatia.emulian.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Pair;

import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.net.ApiCallback;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.utils.SignUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the request layer adds on top of HTTP, against a small server of the test's own: the
 * reply envelope, fetching the cookie key before the first request, and signing.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestsTest {

    /** One request as the server saw it. */
    static final class Seen {
        String method;
        String path;
        String contentType;
        String device;
        String encode;
        String body;
        /**
         * Holds the decoded query string plus, for urlencoded bodies, the form fields. A body key
         * overwrites a query key of the same name. Multipart fields stay only in body.
         */
        final Map<String, String> params = new HashMap<>();
    }

    /** What the app's callback got. */
    static class Reply extends ApiCallback {
        /**
         * Volatile so values set in the callback are visible to the test thread polling done().
         */
        volatile String data;
        volatile String fail;
        volatile int code;

        @Override
        public void onSuccess(String response) {
            data = response;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            fail = msg;
        }

        /**
         * Done once either success data or a failure message has arrived. A code alone does not
         * count.
         */
        boolean done() {
            return data != null || fail != null;
        }
    }

    /** A callback that is not an ApiCallback: it gets the message only. */
    static final class Plain implements HttpRequests.Callback {
        /**
         * Forwards into a Reply so the same done() polling works. Its code stays 0 because onFail
         * carries no code.
         */
        final Reply reply = new Reply();

        @Override
        public void onSuccess(String response) {
            reply.data = response;
        }

        @Override
        public void onFail(String msg) {
            reply.fail = msg;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Reply bodies keyed by request path. Concurrent because the server thread reads it while
     * tests write it.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Synchronized because the server's thread appends while the test thread reads.
     */
    private final List<Seen> seen = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private String base;
    private String creditBase;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. A backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
        // The original base URLs are saved so tearDown can put them back for other tests.
        base = HttpRequests.baseUrl;
        creditBase = (String) creditBaseUrl().get(null);
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        HttpRequests.baseUrl = url;
        // Credit calls go to the same server under /credit, so recorded paths tell the two
        // services apart.
        creditBaseUrl().set(null, url + "/credit");
        // A non-empty key means requests go out directly. Only tests that clear it trigger the key
        // fetch.
        AppPrefs.setCookieKey("k3y");
        MainApplication.logout();
    }

    @After
    public void tearDown() throws Exception {
        HttpRequests.baseUrl = base;
        creditBaseUrl().set(null, creditBase);
        server.stop(0);
    }

    /**
     * The field is private and static, so it is opened by reflection and read or written with a
     * null target.
     */
    private static Field creditBaseUrl() throws NoSuchFieldException {
        Field f = CreditRequests.class.getDeclaredField("baseUrl");
        f.setAccessible(true);
        return f;
    }

    private void answer(HttpExchange ex) throws IOException {
        Seen s = new Seen();
        s.method = ex.getRequestMethod();
        s.path = ex.getRequestURI().getPath();
        s.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        s.device = ex.getRequestHeaders().getFirst("device");
        s.encode = ex.getRequestHeaders().getFirst("encode");
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the body in 4096-byte chunks until read reports no more bytes.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            s.body = out.toString("UTF-8");
        }
        decode(ex.getRequestURI().getRawQuery(), s.params);
        // startsWith also accepts a charset suffix on the header. Other body types, such as
        // multipart, are not parsed.
        if (s.contentType != null && s.contentType.startsWith("application/x-www-form-urlencoded")) {
            decode(s.body, s.params);
        }
        seen.add(s);
        String reply = replies.get(s.path);
        // A path with no registered reply gets a 404 with a short text body, which is how tests
        // produce an HTTP error.
        byte[] bytes = (reply == null ? "no such page" : reply).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void decode(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Splits each pair at its first '=', so a value may itself contain '='. A repeated key
            // keeps its last value.
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private <R extends HttpRequests.Callback> R get(String reply, R callback) {
        // getPath sends path "x" to /na/g/x, so the reply is registered there before the request
        // goes out.
        replies.put("/na/g/x", reply);
        HttpRequests.getPath(context, "x", new RequestParams(), callback);
        // Either callback type ends up in a Reply, which is what gets polled.
        Reply r = callback instanceof Plain ? ((Plain) callback).reply : (Reply) callback;
        until(r::done);
        return callback;
    }

    private Reply plain(String reply) {
        return get(reply, new Plain()).reply;
    }

    private Reply api(String reply) {
        return get(reply, new Reply());
    }

    private static void login(int userid, String token) {
        User user = new User();
        user.userid = userid;
        user.mb_token = token;
        MainApplication.setCurrentUser(user);
    }

    @Test
    public void rcZeroPassesTheDataOnUnlessItIsFalseOrMissing() {
        // With rc 0, object data reaches onSuccess as its JSON text. The string "False" or missing
        // data both become the generic failure message.
        assertEquals("{\"id\":3}", plain("{\"rc\":0,\"data\":{\"id\":3}}").data);
        assertEquals("操作失败，请稍后重试", plain("{\"rc\":0,\"data\":\"False\"}").fail);
        assertEquals("操作失败，请稍后重试", plain("{\"rc\":0}").fail);
        // the server answering with an HTTP error
        replies.remove("/na/g/x");
        Plain missing = new Plain();
        HttpRequests.getPath(context, "x", new RequestParams(), missing);
        until(missing.reply::done);
        assertEquals("操作失败，请稍后重试", missing.reply.fail);
    }

    @Test
    public void errorCodesGiveTheirMessages() {
        assertEquals("用户不存在", plain("{\"rc\":301}").fail);
        assertEquals("密码错误", plain("{\"rc\":302}").fail);
        assertEquals("无效的优惠券", plain("{\"rc\":501}").fail);
        // Codes 307 and 10002 pass the server's errorInfo through to a plain callback. The codes
        // above map to fixed messages whatever the reply carries.
        assertEquals("手机号未绑定", plain("{\"rc\":307,\"errorInfo\":\"手机号未绑定\"}").fail);
        assertEquals("库存不足", plain("{\"rc\":10002,\"errorInfo\":\"库存不足\"}").fail);
        assertEquals("服务器繁忙，请稍后重试", plain("{\"rc\":500}").fail);
    }

    @Test
    public void anApiCallbackAlsoGetsTheCode() {
        // The same rc 307 gives an ApiCallback the code and a fixed bind-phone prompt instead of
        // errorInfo. Code 10002 still passes errorInfo on.
        Reply unbound = api("{\"rc\":307,\"errorInfo\":\"x\"}");
        assertEquals(307, unbound.code);
        assertEquals("请先绑定手机号码!", unbound.fail);
        Reply server = api("{\"rc\":10002,\"errorInfo\":\"库存不足\"}");
        assertEquals(10002, server.code);
        assertEquals("库存不足", server.fail);
        Reply busy = api("{\"rc\":500}");
        assertEquals(500, busy.code);
        assertEquals("服务器繁忙，请稍后重试", busy.fail);
    }

    @Test
    public void anExpiredLoginLogsOut() {
        login(41, "tok41");
        // rc 202 fails with the expiry message, logs the user out and leaves no token in the
        // stored user.
        assertEquals("登录已过期，请重新登录", plain("{\"rc\":202}").fail);
        assertFalse(MainApplication.isLoggedIn());
        assertNull(AppPrefs.getUser().mb_token);
    }

    @Test
    public void theTagOfARequestReachesOnData() {
        replies.put("/na/g/x", "{\"rc\":0,\"data\":\"[1,2]\"}");
        String[] got = new String[2];
        // The tag passed in comes back with the data. The data here is the unwrapped string value
        // "[1,2]", not the envelope.
        HttpRequests.getWithListener(context, "x", new RequestParams(), "list", new HttpRequests.DataCallback() {
            @Override
            public void onData(String data, String tag) {
                got[0] = data;
                got[1] = tag;
            }

            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFail(String msg) {
                got[0] = msg;
            }
        });
        until(() -> got[0] != null);
        assertEquals("[1,2]", got[0]);
        assertEquals("list", got[1]);
    }

    @Test
    public void withoutAKeyTheKeyIsFetchedSavedAndTheRequestResentOnce() {
        // An empty key forces the key fetch before the real request.
        AppPrefs.setCookieKey("");
        replies.put("/na/g/doorgod/auth.service", "{\"rc\":0,\"data\":{\"key\":\"fresh\"}}");
        Reply r = plain("{\"rc\":0,\"data\":\"ok\"}");

        assertEquals("ok", r.data);
        assertEquals("fresh", AppPrefs.getCookieKey());
        // Exactly two requests prove the fetch came first and the real request was sent once.
        assertEquals(Arrays.asList("/na/g/doorgod/auth.service", "/na/g/x"), paths());
        Seen auth = seen.get(0);
        // The key request carries mid=1 and no signature, as there is no key yet to sign with.
        assertEquals("1", auth.params.get("mid"));
        assertFalse(auth.params.containsKey("hashsign"));
        // the resent request is signed with the fetched key
        Seen x = seen.get(1);
        // The signature is recomputed over every other parameter with the fetched key, the
        // request's encode header and the device id.
        Map<String, String> signed = new HashMap<>(x.params);
        signed.remove("hashsign");
        assertEquals(SignUtil.signRequest(signed, "fresh", x.encode, AppPrefs.getDeviceId()), x.params.get("hashsign"));
    }

    @Test
    public void aFailedKeyFetchFailsTheRequestWithoutSendingIt() {
        AppPrefs.setCookieKey("");
        replies.put("/na/g/doorgod/auth.service", "{\"rc\":10001,\"errorInfo\":\"设备被拒绝\"}");
        // When the key fetch fails, the caller gets the generic message, the real request is never
        // sent, and the key stays empty.
        assertEquals("操作失败，请稍后重试", plain("{\"rc\":0,\"data\":\"ok\"}").fail);
        assertEquals(Collections.singletonList("/na/g/doorgod/auth.service"), paths());
        assertEquals("", AppPrefs.getCookieKey());
    }

    @Test
    public void anUploadWithoutAKeyFetchesItAndThenSendsTheFiles() throws IOException {
        AppPrefs.setCookieKey("");
        replies.put("/na/g/doorgod/auth.service", "{\"rc\":0,\"data\":{\"key\":\"fresh\"}}");
        replies.put("/na/p/up", "{\"rc\":0,\"data\":\"done\"}");
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));
        // Arrays of a generic type can only be made raw, hence the unchecked cast.
        @SuppressWarnings("unchecked")
        Pair<String, File>[] files = new Pair[]{new Pair<>("thumb", photo)};
        Plain cb = new Plain();
        HttpRequests.upload(context, "up", new RequestParams().put("kind", "avatar"), files, cb);
        until(cb.reply::done);

        assertEquals("done", cb.reply.data);
        // The upload goes to the /na/p/ prefix, after the same key fetch as a GET.
        assertEquals(Arrays.asList("/na/g/doorgod/auth.service", "/na/p/up"), paths());
        Seen up = seen.get(1);
        assertTrue(up.contentType.startsWith("multipart/form-data"));
        // The pair's first element names the multipart part and the file keeps its own name. The
        // signature travels as a form part too.
        assertTrue(up.body.contains("name=\"thumb\"; filename=\"" + photo.getName() + "\""));
        assertTrue(up.body.contains("jpeg bytes"));
        assertTrue(up.body.contains("name=\"hashsign\""));
    }

    @Test
    public void aLoggedInRequestIsSignedForTheUserAndAGuestOneForTheDevice() {
        login(42, "tok42");
        replies.put("/na/p/x", "{\"rc\":0,\"data\":\"ok\"}");
        Plain user = new Plain();
        // Taken before sending so the timestamp parameter can be checked as not older than the
        // request.
        long before = System.currentTimeMillis();
        HttpRequests.postPath(context, "x", new RequestParams().put("catId", 3), user);
        until(user.reply::done);

        Seen s = seen.get(0);
        assertEquals("POST", s.method);
        // A logged-in request adds userId, areaId, timestamp, version 3.6 and mbtoken, and no
        // deviceId. The device id goes in a header instead.
        assertEquals("42", s.params.get("userId"));
        assertFalse(s.params.containsKey("deviceId"));
        assertEquals(String.valueOf(AreaCache.loadAreaInfo(context).areaid), s.params.get("areaId"));
        assertTrue(Long.parseLong(s.params.get("timestamp")) >= before);
        assertEquals("3.6", s.params.get("v"));
        assertEquals("tok42", s.params.get("mbtoken"));
        assertEquals(AppPrefs.getDeviceId(), s.device);
        assertTrue(Arrays.asList("EMUCRUDE", "EMUTIMBER", "EMULANDSCAPE", "EMUMANMADE").contains(s.encode));
        Map<String, String> signed = new HashMap<>(s.params);
        signed.remove("hashsign");
        // mbtoken is sent but left out of the signature, like hashsign itself.
        signed.remove("mbtoken");
        assertEquals(SignUtil.signRequest(signed, "k3y", s.encode, AppPrefs.getDeviceId()), s.params.get("hashsign"));

        MainApplication.logout();
        Plain guest = new Plain();
        // A guest request sends deviceId in place of userId and mbtoken. A caller's own "v"
        // overrides the default.
        HttpRequests.postPath(context, "x", new RequestParams().put("v", "4.0"), guest);
        until(guest.reply::done);
        Seen g = seen.get(1);
        assertFalse(g.params.containsKey("userId"));
        assertFalse(g.params.containsKey("mbtoken"));
        assertEquals(AppPrefs.getDeviceId(), g.params.get("deviceId"));
        assertEquals("4.0", g.params.get("v"));
    }

    @Test
    public void aCreditRequestFetchesTheAppKeyFirstAndIsSignedWithIt() {
        login(43, "tok43");
        // Clearing the stored credit app info forces the app id and key to be fetched from the
        // main server first.
        AppPrefs.setCreditAppInfo("");
        replies.put("/na/g/" + ApiEndpoints.ljlpayAppInfo, "{\"rc\":0,\"data\":{\"appid\":\"app9\",\"appkey\":\"secret9\"}}");
        replies.put("/credit" + ApiEndpoints.registerQueryPath, "{\"ljlpay_code\":0,\"status\":\"1\"}");
        Plain ok = new Plain();
        CreditRequests.request(context, new RequestParams(), ApiEndpoints.registerQueryPath, CreditRequests.HttpMethod.GET, ok);
        until(ok.reply::done);

        assertEquals("{\"ljlpay_code\":0,\"status\":\"1\"}", ok.reply.data);
        assertEquals(Arrays.asList("/na/g/" + ApiEndpoints.ljlpayAppInfo, "/credit" + ApiEndpoints.registerQueryPath), paths());
        Seen s = seen.get(1);
        // The credit request carries the fetched app id, and the user id twice, as user_id and
        // business_enterprise_id.
        assertEquals("app9", s.params.get("app_id"));
        assertEquals("43", s.params.get("user_id"));
        assertEquals("43", s.params.get("business_enterprise_id"));
        Map<String, String> signed = new HashMap<>(s.params);
        signed.remove("sign");
        // Credit requests are signed with signQuery using the fetched appkey over every other
        // parameter.
        assertEquals(SignUtil.signQuery("secret9", signed), s.params.get("sign"));

        // the key is kept, and a refusal shows the service's own message
        replies.put("/credit" + ApiEndpoints.registerQueryPath, "{\"ljlpay_code\":1,\"sub_msg\":\"企业未注册\"}");
        Plain refused = new Plain();
        CreditRequests.request(context, new RequestParams(), ApiEndpoints.registerQueryPath, CreditRequests.HttpMethod.GET, refused);
        until(refused.reply::done);
        // A non-zero ljlpay_code fails with the service's sub_msg.
        assertEquals("企业未注册", refused.reply.fail);
        // A third request in total shows the second credit call reused the stored app key instead
        // of fetching it again.
        assertEquals(3, seen.size());
    }

    /**
     * Paths in the order the server received them.
     */
    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (Seen s : seen) {
            paths.add(s.path);
        }
        return paths;
    }
}
