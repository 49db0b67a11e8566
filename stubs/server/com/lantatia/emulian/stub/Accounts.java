// Stand-in for the app's backend: accounts, SMS and picture codes, sessions, profile and identity records.
package com.lantatia.emulian.stub;

import com.lantatia.emulian.stub.StubServer.Call;
import com.lantatia.emulian.stub.StubServer.Fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Users live in the store's "user" table. A login gives a new mb_token (the older one goes stale);
 * SMS codes are "sent" to the log and kept per mobile until used. Identity records ("validate")
 * go to review (status 2) on submit; only approve() or reject() (a test's call) passes them (status 3)
 * or turns them down (status 1).
 */
final class Accounts implements StubServer.Handler {

    private static final List<String> AUTH_TYPES = Arrays.asList("truename", "company", "corAccount");
    private static final List<String> PROFILE = Arrays.asList("nickname", "email", "gender", "thumb", "truename", "company",
            "introduce", "address", "telephone", "fax", "business", "regyear", "mode", "type", "password");
    /** Fields a client never gets back. */
    private static final List<String> HIDDEN = Arrays.asList("password", "paywd", "openid", "unionid", "site");

    private final StubServer server;
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();

    Accounts(StubServer server) {
        this.server = server;
    }

    @Override
    public Object handle(String path, Call c) {
        switch (path) {
            case "send/sms":
                return sendSms(c);
            case "one/imgverification":
                return StubServer.map("mobile", c.p("mobile"), "isExist", byMobile(c.p("mobile")) == null ? 0 : 1);
            case "bind/auth":
                return register(c);
            case "local/auth":
                return login(c);
            case "sms/auth": {
                checkCode(c.p("mobile"), c.p("smscode"));
                Map<String, Object> u = byMobile(c.p("mobile"));
                return newSession(u != null ? u : create(c.p("mobile"), null));
            }
            case "remote/auth": {
                Map<String, Object> u = byRemote(c.p("openid"), c.p("unionid"));
                if (u == null) {
                    throw new Fail(307, "请先绑定手机号码");
                }
                // the bind screen signs in again with the account it is signed in as and keeps its token
                return sessions.containsValue((int) Call.num(u.get("userid"))) ? view(u, true) : newSession(u);
            }
            case "add/auth": {
                if (c.i("status") == 1) {
                    // binding to the signed-in account: no code, the client reads a bare true
                    Map<String, Object> u = c.user();
                    u.put("openid", c.p("openid"));
                    u.put("unionid", c.p("unionid"));
                    u.put("site", c.p("site"));
                    return true;
                }
                checkCode(c.p("mobile"), c.p("smscode"));
                Map<String, Object> u = byMobile(c.p("mobile"));
                if (u == null) {
                    u = create(c.p("mobile"), null);
                }
                u.put("openid", c.p("openid"));
                u.put("unionid", c.p("unionid"));
                u.put("site", c.p("site"));
                return newSession(u);
            }
            case "updpasswd/auth": {
                Map<String, Object> u = byMobile(c.p("mobile"));
                if (u == null) {
                    throw new Fail(301, "用户不存在");
                }
                checkCode(c.p("mobile"), c.p("smsCode"));
                // the client sends the new password as its MD5 already
                u.put("password", c.p("newPasswd"));
                return true;
            }
            case "upd/auth":
                return updateProfile(c);
            case "one/company":
                return view(server.store.need("user", c.p("uid")), false);
            case "add/validate":
                return submitAuth(c);
            case "one/validate": {
                // no record is answered {}, which the app reads as "none"
                Map<String, Object> r = find((int) c.l("userId"), c.p("type"));
                return r != null ? r : new HashMap<>();
            }
            case "lst/validate": {
                List<Object> out = new ArrayList<>();
                for (String type : AUTH_TYPES) {
                    out.add(authRecord((int) c.l("userId"), type));
                }
                return out;
            }
            case "cancel/validate":
                return AUTH_TYPES.contains(c.p("type")) ? cancelAuth(c) : captcha(c.p("type"));
            case "add/address":
            case "upd/address": {
                Object out = server.store.generic(c);
                Map<String, Object> a = server.store.need("address", c.verb.equals("add") ? Store.cast(out).get("itemid") : c.p("aid"));
                a.put("username", server.store.need("user", c.uid()).get("username"));
                areaNames(a, server.store.table("areas"), null);
                // the app takes only the body true as saved
                return true;
            }
            case "setdefault/address": {
                int uid = c.uid();
                for (Map<String, Object> a : server.store.where("address", "userId", uid)) {
                    a.put("isdefault", String.valueOf(a.get("itemid")).equals(c.p("addrId")) ? 1 : 0);
                }
                Map<String, Object> a = server.store.need("address", c.p("addrId"));
                server.store.table("address").remove(a);
                server.store.table("address").add(0, a);
                return true;
            }
            default:
                return StubServer.NONE;
        }
    }

    // ---- codes ----

    private Object sendSms(Call c) {
        String phone = c.p("phone");
        if (phone.length() < 11) {
            throw new Fail(10010, "手机号码格式不正确");
        }
        String img = c.p("imgCode");
        if (!img.isEmpty() && !img.equals("1000") && !img.equals(captchas.get(c.p("deviceId")))) {
            throw new Fail(10011, "图形验证码错误");
        }
        sms(phone, c.p("template"));
        return true;
    }

    /** "Sends" a code: it is logged and kept for the mobile. */
    void sms(String mobile, String template) {
        String code = StubServer.code(6);
        smsCodes.put(mobile, code);
        StubServer.log("SMS to " + mobile + " (" + template + "): " + code);
    }

    /** The code must be the last one sent to the mobile; it is used up. */
    void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            throw new Fail(10012, "验证码错误");
        }
        smsCodes.remove(mobile);
    }

    private Object captcha(String deviceId) {
        String code = StubServer.code(4);
        captchas.put(deviceId, code);
        StubServer.log("picture code for " + deviceId + ": " + code);
        return server.baseUrl() + "/captcha/" + StubServer.encode(deviceId) + ".png?t=" + System.nanoTime();
    }

    // ---- users and sessions ----

    Map<String, Object> byMobile(String mobile) {
        List<Map<String, Object>> rows = server.store.where("user", "mobile", mobile);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private Map<String, Object> byRemote(String openid, String unionid) {
        for (Map<String, Object> u : server.store.table("user")) {
            if ((!unionid.isEmpty() && unionid.equals(u.get("unionid"))) || (!openid.isEmpty() && openid.equals(u.get("openid")))) {
                return u;
            }
        }
        return null;
    }

    Map<String, Object> create(String mobile, String password) {
        if (mobile.length() < 11) {
            throw new Fail(10010, "手机号码格式不正确");
        }
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("username", mobile);
        u.put("mobile", mobile);
        u.put("password", password == null ? null : md5(password));
        u.put("nickname", "用户" + mobile.substring(mobile.length() - 4));
        u.put("truename", "");
        u.put("company", "");
        u.put("thumb", "");
        u.put("gender", 0);
        u.put("email", "");
        u.put("type", 0);
        u.put("vtruename", "-1");
        u.put("vcompany", "-1");
        u.put("vbank", "-1");
        u.put("edittime", "0");
        u.put("creditType", "");
        u.put("regid", 6);
        u.put("regyear", String.valueOf(java.time.Year.now().getValue()));
        return server.store.insert("user", u);
    }

    private Object register(Call c) {
        String mobile = c.p("mobile");
        if (byMobile(mobile) != null) {
            throw new Fail(10013, "该手机号已注册");
        }
        if (c.p("password").isEmpty()) {
            throw new Fail(10014, "请输入密码");
        }
        checkCode(mobile, c.p("smscode"));
        return view(create(mobile, StubServer.decode(c.p("password"))), false);
    }

    private Object login(Call c) {
        Map<String, Object> u = byMobile(c.p("accountname"));
        if (u == null) {
            List<Map<String, Object>> rows = server.store.where("user", "username", c.p("accountname"));
            u = rows.isEmpty() ? null : rows.get(0);
        }
        if (u == null) {
            throw new Fail(301, "用户不存在");
        }
        if (u.get("password") == null || !u.get("password").equals(md5(StubServer.decode(c.p("password"))))) {
            throw new Fail(302, "密码错误");
        }
        return newSession(u);
    }

    /** Passwords are kept as the MD5 the reset screen sends; login and register send them URL-encoded. */
    static String md5(String plain) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object newSession(Map<String, Object> u) {
        int uid = (int) Call.num(u.get("userid"));
        sessions.values().removeIf(id -> id == uid);
        String token = Long.toString(Math.abs(StubServer.RANDOM.nextLong()), 36);
        sessions.put(token, uid);
        return view(u, true);
    }

    Map<String, Object> session(String token) {
        Integer uid = token.isEmpty() ? null : sessions.get(token);
        return uid == null ? null : server.store.get("user", uid);
    }

    void expire(int userId) {
        sessions.values().removeIf(id -> id == userId);
    }

    /** The User bean as the client reads it; with the caller's token when asked. */
    Map<String, Object> view(Map<String, Object> u, boolean withToken) {
        Map<String, Object> v = new LinkedHashMap<>(u);
        v.put("isRelation", u.get("unionid") == null ? 0 : 1);
        v.put("wechatBind", "weixin".equalsIgnoreCase(String.valueOf(u.get("site"))) ? 1 : 0);
        v.put("qqBind", "qq".equalsIgnoreCase(String.valueOf(u.get("site"))) ? 1 : 0);
        v.keySet().removeAll(HIDDEN);
        if (withToken) {
            for (Map.Entry<String, Integer> s : sessions.entrySet()) {
                if (s.getValue() == Call.num(u.get("userid"))) {
                    v.put("mb_token", s.getKey());
                }
            }
        }
        return v;
    }

    private Object updateProfile(Call c) {
        Map<String, Object> u = c.user();
        if (!c.p("uid").isEmpty() && c.l("uid") != c.uid()) {
            throw new Fail(10003, "无权操作");
        }
        if (!c.p("smscode").isEmpty()) {
            if (byMobile(c.p("mobile")) != null) {
                throw new Fail(10013, "该手机号已注册");
            }
            checkCode(c.p("mobile"), c.p("smscode"));
            u.put("mobile", c.p("mobile"));
        }
        for (String f : PROFILE) {
            if (c.p.containsKey(f)) {
                u.put(f, c.p(f));
            }
        }
        u.put("edittime", Store.date(System.currentTimeMillis()));
        return view(u, true);
    }

    /** Fills the address's area name and the name of the area above it from the area tree. */
    private static boolean areaNames(Map<String, Object> a, List<?> nodes, Object parentName) {
        for (Object o : nodes) {
            Map<String, Object> n = Store.cast(o);
            if (String.valueOf(n.get("areaid")).equals(String.valueOf(a.get("areaid")))) {
                a.put("areaname", n.get("areaname"));
                a.put("pareaname", parentName == null ? "" : parentName);
                return true;
            }
            if (n.get("children") != null && areaNames(a, (List<?>) n.get("children"), n.get("areaname"))) {
                return true;
            }
        }
        return false;
    }

    // ---- identity records ----

    private Object submitAuth(Call c) {
        int uid = c.uid();
        String type = c.p("type");
        if (!AUTH_TYPES.contains(type)) {
            throw new Fail(10015, "认证类型错误");
        }
        Map<String, Object> old = find(uid, type);
        if (old != null && Call.num(old.get("status")) == 3) {
            throw new Fail(10016, "已认证，无需重复提交");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", uid);
        r.put("type", type);
        r.put("status", 2);
        List<String> images = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            String img = c.p("thumb" + (i == 0 ? "" : i));
            if (!img.isEmpty()) {
                images.add(img);
                r.put("image" + (images.size()), img);
            }
        }
        r.put("images", images);
        switch (type) {
            case "truename":
                r.put("truename", c.p("title"));
                r.put("certificateType", c.p("cerType"));
                r.put("certificateNum", c.p("cerNum"));
                break;
            case "company":
                r.put("company", c.p("title"));
                r.put("isUnify", c.i("isUnify"));
                r.put("unifiedCreditCode", c.p("creditCode"));
                r.put("registerCode", c.p("registerCode"));
                break;
            default:
                r.put("cAccount", c.p("title"));
                r.put("cAccountType", c.p("cAccountType"));
                r.put("cAccountNum", c.p("cAccountNum"));
                r.put("cAccBankCode", c.p("cAccBankCode"));
                r.put("cAccBankName", bankName(c.p("cAccBankCode")));
                r.put("cAccBankcardType", c.p("cAccBankcardType"));
                r.put("cAccBankBranch", c.p("cAccBankBranch"));
                r.put("cAccMobile", c.p("cAccMobile"));
                break;
        }
        if (old != null) {
            server.store.table("validate").remove(old);
        }
        return server.store.insert("validate", r);
    }

    String bankName(String code) {
        for (Map<String, Object> b : server.store.where("banks", "bankCode", code)) {
            return String.valueOf(b.get("bankName"));
        }
        return "";
    }

    Map<String, Object> find(int uid, String type) {
        List<Map<String, Object>> rows = server.store.where("validate", "userId", uid, "type", type);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private Object authRecord(int uid, String type) {
        Map<String, Object> r = find(uid, type);
        return r != null ? r : StubServer.map("type", type, "status", 0, "images", new ArrayList<>());
    }

    private Object cancelAuth(Call c) {
        Map<String, Object> r = find(c.uid(), c.p("type"));
        // a record under review (2) or turned down (1) can be withdrawn
        if (r == null || (Call.num(r.get("status")) != 2 && Call.num(r.get("status")) != 1)) {
            throw new Fail(10017, "当前状态不可撤销");
        }
        server.store.table("validate").remove(r);
        return true;
    }

    void reject(int userId, String type) {
        Map<String, Object> r = find(userId, type);
        if (r == null) {
            throw new IllegalStateException("no " + type + " record for user " + userId);
        }
        r.put("status", 1);
    }

    void approve(int userId, String type) {
        Map<String, Object> r = find(userId, type);
        if (r == null) {
            throw new IllegalStateException("no " + type + " record for user " + userId);
        }
        r.put("status", 3);
        Map<String, Object> u = server.store.need("user", userId);
        switch (type) {
            case "truename":
                u.put("vtruename", "1");
                u.put("truename", r.get("truename"));
                break;
            case "company":
                u.put("vcompany", "1");
                u.put("company", r.get("company"));
                break;
            default:
                u.put("vbank", "1");
                break;
        }
    }
}
