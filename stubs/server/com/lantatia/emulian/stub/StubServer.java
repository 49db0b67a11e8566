// Stand-in for the app's backend: a small in-memory HTTP server on loopback that tests and local runs talk to.
package com.lantatia.emulian.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantatia.emulian.utils.SignUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * The server the app talks to: every /na/g/ and /na/p/ path (GET and POST alike), web/g/, the
 * /V3.3/web/ logistics paths, the legacy root POST with action=, the JSON fastadd/worder post, the
 * ljl credit service, uploads and the files it hands out. Replies use the envelopes the client
 * parses: {"rc":0,"data":..} or {"rc":N,"errorInfo":".."}, and the credit service's flat one.
 */
public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Handlers return this when a path is not theirs. */
    static final Object NONE = new Object();

    /** Keys handed out by doorgod/auth; the client never drops one, so every server in the JVM keeps them. */
    private static final Set<String> ISSUED_KEYS = Collections.synchronizedSet(new LinkedHashSet<String>());
    static final Random RANDOM = new Random();

    private HttpServer http;
    private ExecutorService pool;
    private String base;
    File fileDir;
    final Store store = new Store(this);
    final Accounts accounts = new Accounts(this);
    final Goods goods = new Goods(this);
    final Trade trade = new Trade(this);
    final Wallet wallet = new Wallet(this);
    final Social social = new Social(this);
    /** Device ids seen in "device" headers, for checking uploads, which carry none. */
    private final Set<String> devices = new LinkedHashSet<>();

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    /** Starts on the given loopback port (0 = a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        fileDir = Files.createTempDirectory("stub-files").toFile();
        store.load(new File(System.getProperty("stub.data", "stubs/server/com/lantatia/emulian/stub/data.json")));
        http.createContext("/", this::exchange);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
        log("listening on " + base);
        return base;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            for (File f : fileDir.listFiles()) {
                f.delete();
            }
            fileDir.delete();
        }
    }

    public String baseUrl() {
        return base;
    }

    // ---- calls a test makes on the server object ----

    /** The last SMS code "sent" to the mobile (the stand-in only writes it to its log). */
    public synchronized String smsCode(String mobile) {
        return accounts.smsCodes.get(mobile);
    }

    /** The picture code last issued to the device. */
    public synchronized String captchaCode(String deviceId) {
        return accounts.captchas.get(deviceId);
    }

    /** Credits the user's wallet balance (fen), the only way money gets in. */
    public synchronized void creditBalance(int userId, long cents) {
        wallet.credit(userId, cents, "充值");
    }

    /** Marks the payment order paid, as the bank or a credit service would confirm it. */
    public synchronized void markPaid(int poid) {
        wallet.settle(poid, "test");
    }

    /** Grants the user a credit line (fen) and sets the credit service ("LJL" or "XM") the cashier uses. */
    public synchronized void grantCredit(int userId, String creditType, long cents) {
        wallet.grantCredit(userId, creditType, cents);
    }

    /** Gives the user an unused coupon of the amount (yuan text) for orders of at least limitedAmount ("0": any). */
    public synchronized void addCoupon(int userId, String amount, String limitedAmount) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> coupon = store.insert("coupon", map("userId", userId, "name", "满减券", "amount", amount,
                "limitedAmount", limitedAmount, "startTime", now, "endTime", now + 30 * 86400, "status", 0));
        coupon.put("couponId", String.valueOf(coupon.get("itemid")));
    }

    /** Approves the user's identity record of the type (truename, company, corAccount). */
    public synchronized void approveAuth(int userId, String type) {
        accounts.approve(userId, type);
    }

    /** Turns down the user's identity record of the type, as a reviewer would. */
    public synchronized void rejectAuth(int userId, String type) {
        accounts.reject(userId, type);
    }

    /** Registers an account, as a register with its SMS code would; returns its userid. */
    public synchronized int addUser(String mobile, String password) {
        return (int) Call.num(accounts.create(mobile, password).get("userid"));
    }

    /** A copy of what the server holds under the resource, for a test to read. */
    public synchronized List<Map<String, Object>> rows(String resource) {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> r : store.table(resource)) {
            copy.add(new LinkedHashMap<>(r));
        }
        return copy;
    }

    /** A message from the platform to the user, with a number to call, or about the BO post formId (else ""). */
    public synchronized void sendMessage(int userId, String title, String content, String phone, String formId) {
        social.notify(userId, title, content, phone, formId);
    }

    /** Ends the user's session, so the next login-only call answers rc 202. */
    public synchronized void expireToken(int userId) {
        accounts.expire(userId);
    }

    // ---- transport ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Call c = read(ex);
            String path = ex.getRequestURI().getPath();
            Object reply;
            synchronized (this) {
                reply = route(path, c);
            }
            if (reply instanceof byte[]) {
                send(ex, 200, c.contentType, (byte[]) reply);
            } else if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, c.contentType, reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Call read(HttpExchange ex) throws IOException {
        Call c = new Call(this);
        c.method = ex.getRequestMethod();
        for (String h : new String[]{"device", "encode"}) {
            c.headers.put(h, ex.getRequestHeaders().getFirst(h));
        }
        parseForm(ex.getRequestURI().getRawQuery(), c.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), c);
            c.multipart = true;
        } else if (type.contains("json") || (body.length > 0 && body[0] == '{')) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            c.json = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            for (Map.Entry<String, JsonElement> e : c.json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    c.p.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), c.p);
        }
        return c;
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- routing ----

    private Object route(String path, Call c) {
        String[] seg = path.substring(1).split("/");
        try {
            if (path.startsWith("/na/g/") || path.startsWith("/na/p/") || path.startsWith("/web/g/")) {
                if (seg.length < 4 || !seg[3].endsWith(".service")) {
                    return null;
                }
                return envelope(api(seg[2], seg[3].substring(0, seg[3].length() - 8), c));
            }
            if (path.startsWith("/V3.3/web/") && seg.length == 4 && seg[3].endsWith(".service")) {
                checkSign(c);
                return envelope(social.logistics(seg[2], seg[3].substring(0, seg[3].length() - 8), c));
            }
            if (path.equals("/") && c.p.containsKey("action")) {
                checkSign(c);
                return envelope(social.action(c.p.get("action"), c));
            }
            if (path.matches("/(account|apply|enterprisequery|registerquery|ordercancel)")) {
                return wallet.ljl(seg[0], c);
            }
            if (path.startsWith("/ljl/pay")) {
                return wallet.ljlPage(c);
            }
            if (path.startsWith("/files/")) {
                return fileBytes(seg[1], c);
            }
            if (path.startsWith("/captcha/")) {
                c.contentType = "image/png";
                return png(accounts.captchas.get(decode(seg[1].replace(".png", ""))), 0xE8F5E9);
            }
            if (path.startsWith("/static/")) {
                return staticFile(seg[1], c);
            }
            return null;
        } catch (Fail f) {
            return fail(f);
        }
    }

    /** A /na/ or /web/g/ call: signature and session first, then the handler that owns the path. */
    private Object api(String verb, String res, Call c) {
        c.verb = verb;
        c.res = res;
        String key = verb + "/" + res;
        if (key.equals("doorgod/auth")) {
            String k = Long.toString(Math.abs(RANDOM.nextLong()), 36) + Long.toString(Math.abs(RANDOM.nextLong()), 36);
            ISSUED_KEYS.add(k);
            return map("key", k);
        }
        if (key.equals("payinfo/ljlpay")) {
            return wallet.ljlNotify(c);
        }
        if (key.equals("fastadd/worder") && c.json != null) {
            return trade.handle(key, c);
        }
        if (key.equals("lst/button") && !c.p.containsKey("hashsign")) {
            // the menu grid of myhomebutton asks for it unsigned and gets the public menu
            return goods.handle(key, c);
        }
        checkSign(c);
        rememberArea(c);
        for (Handler h : new Handler[]{accounts, goods, trade, wallet, social}) {
            Object data = h.handle(key, c);
            if (data != NONE) {
                return data;
            }
        }
        return store.generic(c);
    }

    /** The area each device's requests carry (the app stamps its current area as areaId), kept as "device" rows. */
    private void rememberArea(Call c) {
        String dev = c.headers.get("device");
        if (dev == null || !c.p.containsKey("areaId")) {
            return;
        }
        List<Map<String, Object>> rows = store.where("device", "deviceId", dev);
        Map<String, Object> r = rows.isEmpty() ? store.insert("device", map("deviceId", dev)) : rows.get(0);
        r.put("areaId", c.p.get("areaId"));
    }

    interface Handler {
        Object handle(String path, Call c);
    }

    private String envelope(Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("rc", 0);
        if (data instanceof Status200) {
            out.put("status", 200);
            data = ((Status200) data).message;
        }
        out.put("data", data);
        return GSON.toJson(out);
    }

    private String fail(Fail f) {
        log("rc " + f.rc + " " + f.getMessage());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("rc", f.rc);
        out.put("errorInfo", f.getMessage());
        return GSON.toJson(out);
    }

    /** A success that the Volley-style CommonRep parser reads too (status 200 and a message). */
    static final class Status200 {
        final String message;

        Status200(String message) {
            this.message = message;
        }
    }

    // ---- the client's signing rule (SignUtil.signRequest), checked on the received params ----

    private void checkSign(Call c) {
        String dev = c.headers.get("device");
        if (dev != null) {
            devices.add(dev);
        }
        String sign = c.p.get("hashsign");
        if (sign != null) {
            List<String[]> tries = new ArrayList<>();
            if (c.headers.get("encode") != null) {
                tries.add(new String[]{c.headers.get("encode"), dev});
            } else {
                // uploads send no headers: try the channel that needs no device, then known devices
                tries.add(new String[]{"EMUTIMBER", null});
                Set<String> known = new LinkedHashSet<>(devices);
                if (c.p.containsKey("deviceId")) {
                    known.add(c.p.get("deviceId"));
                }
                for (String d : known) {
                    tries.add(new String[]{"EMUCRUDE", d});
                    tries.add(new String[]{"EMULANDSCAPE", d});
                }
            }
            List<String> keys;
            synchronized (ISSUED_KEYS) {
                keys = new ArrayList<>(ISSUED_KEYS);
            }
            for (String key : keys) {
                if (!sign.endsWith(key) && !decode(sign).endsWith(key)) {
                    continue;
                }
                for (String[] t : tries) {
                    Map<String, String> m = new HashMap<>(c.p);
                    m.remove("hashsign");
                    m.remove("mbtoken");
                    String expect = SignUtil.signRequest(m, key, t[0], t[1]);
                    if (expect.equals(sign) || decode(expect).equals(sign)) {
                        return;
                    }
                }
            }
        }
        throw new Fail(10002, "签名校验失败");
    }

    // ---- files ----

    private Object fileBytes(String name, Call c) {
        File f = new File(fileDir, name);
        if (!f.isFile()) {
            return null;
        }
        try {
            c.contentType = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** Reference images are drawn on the fly; .html names get a small page. */
    private Object staticFile(String name, Call c) {
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
            c.contentType = "image/png";
            // the Me tab's header background sits under white text, the other pictures under dark text
            return png(null, name.startsWith("bg_me") ? 0x388E3C : 0xE8F5E9);
        }
        if (name.endsWith(".html")) {
            c.contentType = "text/html; charset=utf-8";
            return "<html><body><h3>" + name.replace(".html", "") + "</h3></body></html>";
        }
        if (name.endsWith(".apk")) {
            // the update package: an empty zip, which the app only saves and hands to the installer
            c.contentType = "application/vnd.android.package-archive";
            return Arrays.copyOf(new byte[]{'P', 'K', 5, 6}, 22);
        }
        return null;
    }

    static byte[] png(String text, int colour) {
        BufferedImage img = new BufferedImage(text == null ? 8 : 80, text == null ? 8 : 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(colour));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        if (text != null) {
            g.setColor(Color.DARK_GRAY);
            try {
                g.drawString(text, 18, 20);
            } catch (Throwable noFonts) {
                // a machine without fonts gets the blank picture; tests read captchaCode instead
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- small helpers shared by the handlers ----

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String code(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** An error reply: rc above 10000 carries errorInfo; 202, 301, 302, 307 and 501 have their own meaning. */
    static final class Fail extends RuntimeException {
        final int rc;

        Fail(int rc, String message) {
            super(message);
            this.rc = rc;
        }
    }

    /** One request: its params (query, form, multipart fields or JSON body), files and session. */
    static final class Call {
        final StubServer server;
        String method, verb, res;
        String contentType = "application/json; charset=utf-8";
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final List<Multipart.Part> files = new ArrayList<>();
        JsonObject json;
        boolean multipart;

        Call(StubServer server) {
            this.server = server;
        }

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        /** The first non-empty of the given params. */
        String any(String... keys) {
            for (String k : keys) {
                if (!p(k).isEmpty()) {
                    return p(k);
                }
            }
            return "";
        }

        long l(String k) {
            return num(p(k));
        }

        int i(String k) {
            return (int) l(k);
        }

        static long num(Object v) {
            try {
                return v == null ? 0 : Math.round(Double.parseDouble(String.valueOf(v).trim()));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        static double dbl(Object v) {
            try {
                return v == null ? 0 : Double.parseDouble(String.valueOf(v).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The logged-in user, or rc 202 when the token is missing or stale. */
        Map<String, Object> user() {
            Map<String, Object> u = userOrNull();
            if (u == null) {
                throw new Fail(202, "登录已过期，请重新登录");
            }
            return u;
        }

        Map<String, Object> userOrNull() {
            return server.accounts.session(p("mbtoken"));
        }

        int uid() {
            return (int) num(user().get("userid"));
        }
    }
}
