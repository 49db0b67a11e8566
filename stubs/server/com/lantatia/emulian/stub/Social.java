// Stand-in for the app's backend: uploads, business-opportunity posts, merchants, shops, chat, messages, red points and logistics.
package com.lantatia.emulian.stub;

import com.lantatia.emulian.stub.StubServer.Call;
import com.lantatia.emulian.stub.StubServer.Fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploaded files are kept in a temp folder and served under /files/. BO posts ("infoDetail") and
 * merchants ("mapMerchantDetail") are keyed by form_id + form_collection and count their reads,
 * likes and calls. Messages are written by the server on order events; red points count what
 * changed since the user last cleared them.
 */
final class Social implements StubServer.Handler {

    private static final String INFO = "info";
    private static final String MERCHANT = "merchant";

    private final StubServer server;
    private final Store store;
    /** userId → pointId → when the user last cleared that red point. */
    private final Map<Integer, Map<Integer, Long>> seen = new HashMap<>();

    Social(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public Object handle(String path, Call c) {
        switch (path) {
            case "add/upload":
            case "nadd/upload":
                return upload(c);
            case "search/stationcode": {
                // the keyword matches a station's name or code
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> st : store.table("stationcode")) {
                    if (String.valueOf(st.get("stationName")).contains(c.p("comment"))
                            || String.valueOf(st.get("stationCode")).contains(c.p("comment").toUpperCase())) {
                        out.add(st);
                    }
                }
                return out;
            }
            case "upd/push":
                store.insert("push", StubServer.map("userid", c.p("userid"), "deviceid", c.p("deviceid"), "areaid", c.p("areaid"),
                        "locationDetail", c.p("locationDetail"), "apptype", c.p("apptype")));
                return true;

            // ---- BO posts ----
            case "add/infoDetail": {
                int uid = c.uid();
                Map<String, Object> info = store.insert("infoDetail", StubServer.map("form_collection", INFO, "userId", uid,
                        "like", 0, "read", 0, "phone", 0));
                fillInfo(info, c);
                return info;
            }
            case "upd/infoDetail": {
                Map<String, Object> info = info(c);
                Store.own(info, c);
                fillInfo(info, c);
                return info;
            }
            case "del/infoDetail": {
                Map<String, Object> info = info(c);
                Store.own(info, c);
                store.table("infoDetail").remove(info);
                return true;
            }
            case "one/infoDetail": {
                Map<String, Object> info = new LinkedHashMap<>(info(c));
                Map<String, Object> u = c.userOrNull();
                info.put("is_collection", u == null ? 0 : store.where("infoCollection", "userId", u.get("userid"), "form_id", info.get("form_id")).size());
                info.put("is_like", store.where("infoLike", "who", c.any("userId", "deviceId"), "form_id", info.get("form_id"), "isLike", 1).size());
                info.put("phone", store.need("user", info.get("userId")).get("mobile"));
                return info;
            }
            case "add/infoReadLog":
                return bump(info(c), "read");
            case "add/infoPhone":
                return bump(info(c), "phone");
            case "one/infoLike": {
                Map<String, Object> info = info(c);
                String who = c.any("userId", "deviceId");
                List<Map<String, Object>> mine = store.where("infoLike", "who", who, "form_id", info.get("form_id"));
                store.table("infoLike").removeAll(mine);
                if (c.i("isLike") != 0) {
                    store.insert("infoLike", StubServer.map("who", who, "form_id", info.get("form_id"), "isLike", c.i("isLike")));
                }
                info.put("like", store.where("infoLike", "form_id", info.get("form_id"), "isLike", 1).size());
                return true;
            }
            case "add/infoCollection": {
                // the app collects with add and un-collects with upd
                Map<String, Object> info = info(c);
                int uid = c.uid();
                if (store.where("infoCollection", "userId", uid, "form_id", info.get("form_id")).isEmpty()) {
                    store.insert("infoCollection", StubServer.map("userId", uid, "form_id", info.get("form_id"), "form_collection", INFO));
                }
                return true;
            }
            case "upd/infoCollection":
                store.table("infoCollection").removeAll(store.where("infoCollection", "userId", c.uid(), "form_id", c.p("formId")));
                return true;
            case "lst/infoCollection": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> col : Goods.newest(store.where("infoCollection", "userId", c.uid()))) {
                    Map<String, Object> info = store.get("infoDetail", col.get("form_id"));
                    if (info != null) {
                        out.add(info);
                    }
                }
                return Store.page(out, c);
            }
            case "lst/infoIndex": {
                List<Map<String, Object>> rows = store.select("infoDetail", c, "infoSearchLocation", "userSearchId", "infoType");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> r : Goods.newest(rows)) {
                    if ((c.p("infoType").isEmpty() || c.p("infoType").equals(Store.cast(r.get("type")).get("mark")))
                            && (c.p("userSearchId").isEmpty() || c.p("userSearchId").equals(String.valueOf(r.get("userId"))))
                            && String.valueOf(r.get("location")).contains(c.p("infoSearchLocation"))
                            && String.valueOf(r.get("title")).contains(c.p("infoTitle"))) {
                        out.add(r);
                    }
                }
                return Store.page(out, c);
            }
            case "lst/infoRecommend":
            case "lst/mapMerchantPublish": {
                List<Map<String, Object>> rows = Goods.newest(store.table("infoDetail"));
                // a merchant's posts are its owner's; one without an owner has none
                if (!c.p("userSearchId").isEmpty() || path.equals("lst/mapMerchantPublish")) {
                    rows.retainAll(store.where("infoDetail", "userId", c.p("userSearchId")));
                }
                return Store.page(rows, c);
            }
            case "upd/infoCategory": {
                String who = c.any("userId", "deviceId");
                store.table("infoCustom").removeAll(store.where("infoCustom", "who", who));
                store.insert("infoCustom", StubServer.map("who", who, "customInfoType", c.p("customInfoType")));
                return true;
            }
            case "one/infoCountPublish":
                // the client shows the reply as the number of the user's posts
                return store.where("infoDetail", "userId", c.i("userId")).size();
            case "one/infoAnalysis":
            case "one/infoModelAnalysis":
                return analysis(c.i("userId"));
            case "lst/triefilter":
                return sensitive(c.p("content"));
            case "add/infoLeaveMessage": {
                Map<String, Object> info = info(c);
                int uid = c.uid();
                return leave(info, uid, (int) Call.num(info.get("userId")), c.p("msgContent"));
            }
            case "add/infoMessageDetail": {
                Map<String, Object> info = info(c);
                int uid = c.uid();
                int to = (int) (c.l("toUser") == uid ? c.l("fromUser") : c.l("toUser"));
                return leave(info, uid, to, c.p("content"));
            }
            case "one/infoMessageDetail":
                return conversation(c);
            case "lst/infoMessageDetail":
                return Store.page((List<?>) conversations(c), c);
            case "lst/infoMessage":
                return Store.page(correspondents(c.uid()), c);
            case "one/infoMessageCount": {
                int uid = c.uid();
                long n = 0;
                for (Map<String, Object> m : store.where("leaveMessage", "to_user", uid, "isread", 0)) {
                    n += Call.num(m.get("from_user")) == c.l("messageUserId") || c.p("messageUserId").isEmpty() ? 1 : 0;
                }
                return n;
            }

            // ---- merchants ----
            case "add/mapMerchantDetail":
                return merchant(c, null);
            case "upd/mapMerchantDetail":
            case "one/mapMerchantClaim":
                return merchant(c, store.need("mapMerchantDetail", c.p("formId")));
            case "one/mapMerchantDetail":
                return merchantView(store.need("mapMerchantDetail", c.p("formId")), c);
            case "one/mapMerchant": {
                // the user's own merchant, {} while he has none
                List<Map<String, Object>> mine = store.where("mapMerchantDetail", "user_id", c.uid());
                return mine.isEmpty() ? new LinkedHashMap<>() : merchantView(mine.get(0), c);
            }
            case "one/userMerchantStatus": {
                // a plain number: 0 the user has no merchant yet, 1 he has one
                return store.where("mapMerchantDetail", "user_id", c.uid()).isEmpty() ? 0 : 1;
            }
            case "lst/mapMerchant": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> m : Goods.newest(store.table("mapMerchantDetail"))) {
                    if ((c.p("merchantType").isEmpty() || c.p("merchantType").equals(m.get("merchantType")))
                            && String.valueOf(m.get("merchantLocation")).contains(c.p("merchantLocation"))
                            && String.valueOf(m.get("merchantTitle")).contains(c.p("merchantTitle"))) {
                        out.add(m);
                    }
                }
                return Store.page(out, c);
            }
            case "lst/mapMerchantTitle": {
                // the names holding the typed words, for the search box to offer
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> m : store.table("mapMerchantDetail")) {
                    if (String.valueOf(m.get("merchantTitle")).contains(c.p("merchantTitle"))) {
                        out.add(m.get("merchantTitle"));
                    }
                }
                return out;
            }
            case "lst/infoSearch": {
                // the posts whose field (infoTitle or infoContent, named by the request) holds the keywords
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> r : Goods.newest(store.table("infoDetail"))) {
                    String title = c.p("infoTitle"), content = c.p("infoContent");
                    if ((!title.isEmpty() || !content.isEmpty()) && String.valueOf(r.get("title")).contains(title)
                            && String.valueOf(r.get("content")).contains(content)) {
                        out.add(r);
                    }
                }
                return Store.page(out, c);
            }

            // ---- shops (home page and business card) ----
            case "gain/merchant":
                return shop(c.i("uId")).get("shopSequence");
            case "one/merchant":
            case "detail/merchant":
                return shopView(store.need("merchant", c.p("shopSequence")));
            case "upd/merchant": {
                Map<String, Object> shop = store.need("merchant", c.p("shopSequence"));
                Store.own(shop, c);
                for (String k : new String[]{"shopName", "shopBgColor", "shopAddress", "shopIntroduce", "shopContacts"}) {
                    if (c.p.containsKey(k)) {
                        shop.put(k, StubServer.decode(c.p(k)));
                    }
                }
                for (String k : new String[]{"shopTel", "shopBgPicture"}) {
                    if (c.p.containsKey(k)) {
                        shop.put(k, c.p(k));
                    }
                }
                if (c.p.containsKey("shopPictures")) {
                    shop.put("pids", c.p("shopPictures"));
                }
                return true;
            }
            case "bgpics/merchant":
                return store.where("merchantbg", "type", c.p("type"));
            case "statistics/merchant":
                store.insert("shopShare", StubServer.map("userId", c.p("userId"), "shopSequence", c.p("shopSequence"), "channel", c.p("channel")));
                return true;

            // ---- chat and messages ----
            case "one/chat":
                return chat(c);
            case "upd/chat": {
                int uid = c.uid();
                if (c.p("word").trim().isEmpty()) {
                    throw new Fail(10080, "请输入内容");
                }
                store.insert("chat", StubServer.map("chatid", c.p("chatid"), "from", uid, "to", c.p("to"), "word", c.p("word"),
                        "time", System.currentTimeMillis() / 1000));
                return true;
            }
            case "lst/chat":
                return Store.page(chats(c.user()), c);
            case "lst/message": {
                List<Map<String, Object>> rows = Goods.newest(store.where("message", "userId", c.uid()));
                return Store.page(rows, c);
            }
            case "one/message": {
                Map<String, Object> m = store.need("message", c.p("msgid"));
                Store.own(m, c);
                m.put("isread", 1);
                return m;
            }
            case "one/messagecount":
                return unreadMessages(c.uid());
            case "lst/messagecount": {
                int uid = c.uid();
                return StubServer.map("userMessage", unreadMessages(uid), "leaveMessage", (long) store.where("leaveMessage", "to_user", uid, "isread", 0).size(),
                        "systemMessage", (long) unreadNotices(uid).size());
            }
            case "lst/notice":
                return Store.page(unreadNoticesView(c), c);
            case "add/noticelog":
                store.insert("noticelog", StubServer.map("userId", c.uid(), "announceId", c.p("announceId")));
                return true;
            case "one/news": {
                // each opening of a news item counts as a read
                Map<String, Object> news = store.need("news", c.p("id"));
                news.put("hits", Call.num(news.get("hits")) + 1);
                return news;
            }
            case "lst/redpoint":
                return redPoints(c.uid());
            case "upd/redpoint":
                seen.computeIfAbsent(c.uid(), k -> new HashMap<>()).put(c.i("pointId"), System.currentTimeMillis());
                return true;
            default:
                return StubServer.NONE;
        }
    }

    // ---- uploads ----

    private Object upload(Call c) {
        Map<String, Object> u = c.user();
        List<Object> pids = new ArrayList<>(), urls = new ArrayList<>();
        for (Multipart.Part part : c.files) {
            if (part.data.length == 0) {
                continue;
            }
            int pid = store.nextId("upload");
            String name = part.filename.lastIndexOf('.') > 0 ? part.filename.substring(part.filename.lastIndexOf('.')) : ".jpg";
            name = pid + name.toLowerCase();
            try {
                Files.write(new File(server.fileDir, name).toPath(), part.data);
            } catch (IOException e) {
                throw new Fail(10071, "文件保存失败");
            }
            String url = server.baseUrl() + "/files/" + name;
            store.table("upload").add(StubServer.map("itemid", pid, "url", url, "userId", u.get("userid"), "mid", c.p("mid"),
                    "from", c.p("from"), "markType", c.p("markType"), "markContent", c.p("markContent")));
            pids.add(pid);
            urls.add(url);
        }
        if (pids.isEmpty()) {
            throw new Fail(10070, "请选择文件");
        }
        return StubServer.map("pidArray", pids, "fileurlArray", urls, "saveto", urls.get(0));
    }

    /** The URL of an uploaded file by its pid (null when unknown). */
    String fileUrl(String pid) {
        Map<String, Object> f = store.get("upload", pid.trim());
        return f == null ? null : String.valueOf(f.get("url"));
    }

    // ---- BO posts ----

    private Map<String, Object> info(Call c) {
        return store.need("infoDetail", c.p("formId"));
    }

    private void fillInfo(Map<String, Object> info, Call c) {
        if (c.p("infoTitle").trim().isEmpty()) {
            throw new Fail(10081, "请输入标题");
        }
        if (!sensitive(c.p("infoTitle") + c.p("infoContent")).isEmpty()) {
            throw new Fail(10082, "内容含有敏感词");
        }
        Object name = c.p("infoType");
        for (Map<String, Object> cat : store.where("infoCategory", "mark", c.p("infoType"))) {
            name = cat.get("name");
        }
        info.put("type", StubServer.map("mark", c.p("infoType"), "name", name));
        info.put("showType", c.p("showType"));
        info.put("title", c.p("infoTitle"));
        info.put("content", c.p("infoContent"));
        info.put("location", c.p("infoAddLocation").isEmpty() ? new ArrayList<>() : Store.normalize(StubServer.GSON.fromJson(c.p("infoAddLocation"), List.class)));
        List<Object> images = new ArrayList<>();
        for (String pid : c.p("infoImage").split(",")) {
            Map<String, Object> f = store.get("upload", pid.trim());
            if (f != null) {
                images.add(StubServer.map("url", f.get("url"), "pid", f.get("itemid"), "width", 800, "height", 600));
                info.put("img_mark_type", f.get("markType").toString().isEmpty() ? "NONE" : f.get("markType"));
                info.put("img_mark_content", f.get("markContent"));
            }
        }
        info.put("img", images);
        info.put("time", Store.date(System.currentTimeMillis()));
        info.put("new", 1);
    }

    private Object bump(Map<String, Object> info, String counter) {
        info.put(counter, Call.num(info.get(counter)) + 1);
        return true;
    }

    /** The author's figures: totals for today and, per day of the last 30, reads and calls (counted on today). */
    private Object analysis(int uid) {
        List<Map<String, Object>> mine = store.where("infoDetail", "userId", uid);
        long read = 0, phone = 0, like = 0, collection = 0;
        for (Map<String, Object> i : mine) {
            read += Call.num(i.get("read"));
            phone += Call.num(i.get("phone"));
            like += Call.num(i.get("like"));
            collection += store.where("infoCollection", "form_id", i.get("form_id")).size();
        }
        List<String> dates = new ArrayList<>();
        List<Long> reads = new ArrayList<>(), intentions = new ArrayList<>();
        for (int day = 29; day >= 0; day--) {
            dates.add(Store.date(System.currentTimeMillis() - day * 86400000L).substring(5, 10));
            reads.add(day == 0 ? read : 0L);
            intentions.add(day == 0 ? phone : 0L);
        }
        return StubServer.map("published", !mine.isEmpty(), "is_writer", mine.isEmpty() ? 0 : 1, "date", dates, "read", reads,
                "intention", intentions, "today_data", StubServer.map("read", String.valueOf(read), "collection", String.valueOf(collection),
                        "like", String.valueOf(like), "leave_message", String.valueOf(store.where("leaveMessage", "to_user", uid).size()),
                        "phone", String.valueOf(phone)));
    }

    /** Where the text holds a sensitive word (data.json): [start, end] pairs. */
    private List<List<Integer>> sensitive(String text) {
        List<List<Integer>> out = new ArrayList<>();
        for (Map<String, Object> row : store.table("sensitive")) {
            String w = String.valueOf(row.get("word"));
            for (int i = text.indexOf(w); i >= 0; i = text.indexOf(w, i + 1)) {
                out.add(Arrays.asList(i, i + w.length()));
            }
        }
        return out;
    }

    private Object leave(Map<String, Object> info, int from, int to, String text) {
        if (text.trim().isEmpty()) {
            throw new Fail(10080, "请输入内容");
        }
        store.insert("leaveMessage", StubServer.map("form_id", info.get("form_id"), "form_collection", INFO, "from_user", from,
                "to_user", to, "user_id", from, "message", text, "isread", 0, "time", Store.date(System.currentTimeMillis())));
        return true;
    }

    private Object conversation(Call c) {
        Map<String, Object> info = info(c);
        int uid = c.uid();
        long other = c.l("toUser") == uid ? c.l("fromUser") : c.l("toUser");
        List<Object> messages = new ArrayList<>();
        for (Map<String, Object> m : store.where("leaveMessage", "form_id", info.get("form_id"))) {
            boolean mine = Call.num(m.get("from_user")) == uid && Call.num(m.get("to_user")) == other;
            boolean theirs = Call.num(m.get("from_user")) == other && Call.num(m.get("to_user")) == uid;
            if (mine || theirs) {
                if (theirs) {
                    m.put("isread", 1);
                }
                messages.add(m);
            }
        }
        Map<String, Object> me = store.need("user", uid), them = store.get("user", other);
        return StubServer.map("info_detail", info, "form_id", info.get("form_id"), "form_collection", INFO, "from_user", uid,
                "to_user", other, "from_user_mobile", me.get("mobile"), "to_user_mobile", them == null ? "" : them.get("mobile"),
                "message", messages);
    }

    private Object conversations(Call c) {
        int uid = c.uid();
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map<String, Object> m : Goods.newest(store.table("leaveMessage"))) {
            long from = Call.num(m.get("from_user")), to = Call.num(m.get("to_user"));
            if (from != uid && to != uid) {
                continue;
            }
            long other = from == uid ? to : from;
            if (!c.p("messageUserId").isEmpty() && c.l("messageUserId") != other && c.l("messageUserId") != uid) {
                continue;
            }
            Map<String, Object> them = store.get("user", other);
            out.putIfAbsent(m.get("form_id") + "/" + other, StubServer.map("form_id", m.get("form_id"), "form_collection", INFO,
                    "from_user", uid, "to_user", other, "toUserName", them == null ? "" : them.get("nickname")));
        }
        return new ArrayList<>(out.values());
    }

    /** The users the caller exchanged leave messages with, newest first, with the last message and the unread count. */
    private List<Object> correspondents(int uid) {
        Map<Long, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map<String, Object> m : Goods.newest(store.table("leaveMessage"))) {
            long from = Call.num(m.get("from_user")), to = Call.num(m.get("to_user"));
            if (from != uid && to != uid) {
                continue;
            }
            long other = from == uid ? to : from;
            Map<String, Object> them = store.get("user", other);
            Map<String, Object> row = out.computeIfAbsent(other, k -> StubServer.map("user_id", other,
                    "nickname", them == null ? "" : them.get("nickname"), "message", m.get("message"), "time", m.get("time"), "total_unread", 0L));
            if (from == other && Call.num(m.get("isread")) == 0) {
                row.put("total_unread", Call.num(row.get("total_unread")) + 1);
            }
        }
        return new ArrayList<>(out.values());
    }

    // ---- merchants and shops ----

    private Object merchant(Call c, Map<String, Object> existing) {
        int uid = c.uid();
        if (c.p("merchantTitle").trim().isEmpty()) {
            throw new Fail(10083, "请输入商家名称");
        }
        Map<String, Object> m = existing;
        if (m == null) {
            m = store.insert("mapMerchantDetail", StubServer.map("form_collection", MERCHANT, "user_id", uid, "claim_status", 0));
        } else if (c.verb.equals("one")) {
            if (Call.num(m.get("user_id")) != 0) {
                throw new Fail(10084, "该商家已被认领");
            }
            m.put("user_id", uid);
            m.put("claim_status", 1);
        } else if (Call.num(m.get("user_id")) != uid) {
            throw new Fail(10003, "无权操作");
        }
        for (String k : new String[]{"merchantTitle", "merchantPhone", "merchantAddress", "merchantType", "unifiedCreditCode", "merchantImg",
                "trueName", "userPhone", "certificateType", "certificateNum", "userImg", "merchantIntroduction", "merchantStatus"}) {
            if (c.p.containsKey(k)) {
                m.put(k, c.p(k));
            }
        }
        m.put("merchantLocation", c.p("merchantLocation").isEmpty() ? new ArrayList<>() : Store.normalize(StubServer.GSON.fromJson(c.p("merchantLocation"), Object.class)));
        m.put("title", m.get("merchantTitle"));
        m.put("phone", m.get("merchantPhone"));
        m.put("user_phone", m.get("userPhone"));
        m.put("address", m.get("merchantAddress"));
        m.put("introduction", m.get("merchantIntroduction"));
        m.put("location", m.get("merchantLocation"));
        m.put("merchant_status", m.get("merchantStatus"));
        locate(m);
        Object typeName = m.get("merchantType");
        for (Map<String, Object> t : store.where("mapCategory", "value", m.get("merchantType"))) {
            typeName = t.get("name");
        }
        m.put("type", StubServer.map("value", m.get("merchantType"), "name", typeName));
        return true;
    }

    /**
     * The merchant as the caller sees it: claim_status 0 while it has no owner, 2 when it is the
     * caller's, 1 when another's; user_status 1 when the caller has a merchant of his own.
     */
    private Map<String, Object> merchantView(Map<String, Object> m, Call c) {
        Map<String, Object> v = new LinkedHashMap<>(m);
        Map<String, Object> u = c.userOrNull();
        long viewer = u == null ? 0 : Call.num(u.get("userid"));
        long owner = Call.num(m.get("user_id"));
        v.put("claim_status", owner == 0 ? 0 : owner == viewer ? 2 : 1);
        v.put("user_status", viewer != 0 && !store.where("mapMerchantDetail", "user_id", viewer).isEmpty() ? 1 : 0);
        return v;
    }

    /** Geocodes the merchant's address: the full address, and the spot of its deepest area the map knows. */
    @SuppressWarnings("unchecked")
    private void locate(Map<String, Object> m) {
        StringBuilder address = new StringBuilder();
        for (Object o : m.get("location") instanceof List ? (List<Object>) m.get("location") : new ArrayList<>()) {
            Map<String, Object> area = Store.cast(o);
            address.append(area.get("name"));
            for (Map<String, Object> node : store.where("node", "mark", area.get("mark"))) {
                m.put("latitude", node.get("lat"));
                m.put("longitude", node.get("lng"));
            }
        }
        m.put("special_address", address.append(m.get("address")).toString());
    }

    private Map<String, Object> shop(int uid) {
        store.need("user", uid);
        List<Map<String, Object>> rows = store.where("merchant", "userId", uid);
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        Map<String, Object> u = store.need("user", uid);
        Map<String, Object> shop = store.insert("merchant", StubServer.map("userId", uid, "shopName", u.get("nickname"), "shopBgColor", "#2E7D32",
                "shopAddress", "", "shopIntroduce", "", "shopContacts", u.get("nickname"), "shopTel", u.get("mobile"), "shopBgPicture", "", "pids", ""));
        shop.put("shopSequence", "S" + (100000 + uid));
        return shop;
    }

    private Map<String, Object> shopView(Map<String, Object> shop) {
        Map<String, Object> v = new LinkedHashMap<>(shop);
        List<Object> images = new ArrayList<>();
        for (String pid : String.valueOf(shop.get("pids")).split(",")) {
            String url = fileUrl(pid);
            if (url != null) {
                images.add(StubServer.map("pid", pid.trim(), "url", url));
            }
        }
        v.put("imageList", images);
        Map<String, Object> u = store.need("user", shop.get("userId"));
        v.put("userInfo", StubServer.map("thumb", u.get("thumb"), "trueName", u.get("truename"), "companyName", u.get("company")));
        v.put("shareInfo", StubServer.map("title", shop.get("shopName"), "content", shop.get("shopIntroduce"), "image", u.get("thumb"),
                "link", server.baseUrl() + "/static/shop.html", "isShareMenu", true));
        return v;
    }

    // ---- chat, messages, red points ----

    private Object chat(Call c) {
        int uid = c.uid();
        List<Object> out = new ArrayList<>();
        boolean onlyNew = "new".equals(c.p("type"));
        for (Map<String, Object> m : store.where("chat", "chatid", c.p("chatid"))) {
            boolean self = Call.num(m.get("from")) == uid;
            if (onlyNew && (self || m.get("readBy" + uid) != null)) {
                continue;
            }
            if (!self) {
                m.put("readBy" + uid, 1);
            }
            out.add(StubServer.map("word", m.get("word"), "time", m.get("time"), "selfmsg", self ? 1 : 0));
        }
        return out;
    }

    /** The caller's conversations, newest first: the other party's username and the last message. */
    private List<Object> chats(Map<String, Object> u) {
        String me = String.valueOf(u.get("username"));
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map<String, Object> m : Goods.newest(store.table("chat"))) {
            Map<String, Object> from = store.get("user", m.get("from"));
            String sender = from == null ? "" : String.valueOf(from.get("username"));
            if (!me.equals(sender) && !me.equals(m.get("to"))) {
                continue;
            }
            out.putIfAbsent(String.valueOf(m.get("chatid")), StubServer.map("chatid", m.get("chatid"),
                    "fromuser", me.equals(sender) ? m.get("to") : sender, "lastmsg", m.get("word"), "lasttime", m.get("time")));
        }
        return new ArrayList<>(out.values());
    }

    /** A message to the user from the server (order events). */
    void notify(Object userId, String title, String content) {
        notify(userId, title, content, "", "");
    }

    /** A message with a number to call, or (typeid 6) about the BO post formId. */
    void notify(Object userId, String title, String content, String phone, String formId) {
        if (Call.num(userId) > 0) {
            store.insert("message", StubServer.map("userId", Call.num(userId), "title", title, "content", content, "isread", 0,
                    "typeid", formId.isEmpty() ? 1 : 6, "form_id", formId, "form_collection", formId.isEmpty() ? "" : INFO,
                    "phone", phone, "addtime", System.currentTimeMillis() / 1000));
        }
    }

    private long unreadMessages(int uid) {
        return store.where("message", "userId", uid, "isread", 0).size();
    }

    private List<Map<String, Object>> unreadNotices(int uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : store.table("notice")) {
            if (store.where("noticelog", "userId", uid, "announceId", n.get("itemid")).isEmpty()) {
                out.add(n);
            }
        }
        return out;
    }

    private List<Object> unreadNoticesView(Call c) {
        Map<String, Object> u = c.userOrNull();
        List<Map<String, Object>> unread = u == null ? store.table("notice") : unreadNotices((int) Call.num(u.get("userid")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : store.table("notice")) {
            Map<String, Object> v = new LinkedHashMap<>(n);
            v.put("isread", unread.contains(n) ? 0 : 1);
            out.add(v);
        }
        return out;
    }

    private List<Object> redPoints(int uid) {
        Map<Integer, Long> mine = seen.computeIfAbsent(uid, k -> new HashMap<>());
        long buyer = 0, seller = 0, either = 0, bo = 0;
        for (Map<String, Object> o : store.table("worder")) {
            long changed = Call.num(o.get("changeTime"));
            boolean buys = Call.num(o.get("buyerId")) == uid, sells = Call.num(o.get("sellerId")) == uid;
            buyer += buys && changed > mine.getOrDefault(1, 0L) ? 1 : 0;
            seller += sells && changed > mine.getOrDefault(2, 0L) ? 1 : 0;
            // the Me tab's point counts the orders changed since the user last opened that tab
            either += (buys || sells) && changed > mine.getOrDefault(4, 0L) ? 1 : 0;
        }
        for (Map<String, Object> i : store.table("infoDetail")) {
            bo += Call.num(i.get("userId")) != uid && Call.num(i.get("addTime")) > mine.getOrDefault(5, 0L) ? 1 : 0;
        }
        long messages = unreadMessages(uid) + store.where("leaveMessage", "to_user", uid, "isread", 0).size();
        List<Object> out = new ArrayList<>();
        long[] nums = {buyer, seller, messages, either, bo};
        for (int i = 0; i < nums.length; i++) {
            out.add(StubServer.map("pointId", i + 1, "pointNum", nums[i]));
        }
        return out;
    }

    // ---- logistics (/V3.3/web/...) ----

    Object logistics(String res, String op, Call c) {
        c.verb = op;
        c.res = res;
        switch (res + "/" + op) {
            case "trkMethod/lst":
                return store.table("trkMethod");
            case "trkMethod/one":
                return store.where("trkMethod", "tMethodId", c.p("tMethodId")).stream().findFirst()
                        .orElseThrow(() -> new Fail(10001, "记录不存在"));
            case "trkOrder/add":
                return track(c);
            case "trkOrder/lst": {
                List<Map<String, Object>> rows = Goods.newest(store.where("trkOrder", "userId", c.uid(), "tMethodProperty", c.p("tMethodProperty")));
                rows.sort((a, b) -> Long.compare(Call.num(b.get("isTop")), Call.num(a.get("isTop"))));
                return Store.page(rows, c);
            }
            case "trkOrder/one": {
                Map<String, Object> t = store.need("trkOrder", c.p("toId"));
                Store.own(t, c);
                return t;
            }
            case "trkOrder/top":
            case "trkOrder/cancelTop":
            case "trkOrder/del": {
                String list = c.any("topLst", "cancelTopLst", "delLst");
                for (String id : list.split(",")) {
                    Map<String, Object> t = store.need("trkOrder", id.trim());
                    Store.own(t, c);
                    if (op.equals("del")) {
                        store.table("trkOrder").remove(t);
                    } else {
                        t.put("isTop", op.equals("top") ? 1 : 0);
                    }
                }
                return true;
            }
            case "porder/add": {
                int uid = c.uid();
                Map<String, Object> t = store.need("trkOrder", c.p("oid"));
                Store.own(t, c);
                if (c.l("pAmount") <= 0) {
                    throw new Fail(10059, "订单当前无需付款");
                }
                Map<String, Object> po = server.wallet.newPorder(uid, "trk", t.get("toId"), c.p("ptype"), c.l("pAmount"));
                if (c.p("ptype").equals("bankcard")) {
                    po.put("bankcardId", c.p("bankcardId"));
                    server.accounts.sms(c.p("mobile"), "bankpay");
                }
                return po;
            }
            default:
                throw new Fail(10004, "接口不存在：" + res + "/" + op);
        }
    }

    private Object track(Call c) {
        int uid = c.uid();
        Map<String, Object> method = store.where("trkMethod", "tMethodId", c.p("tMethodId")).stream().findFirst()
                .orElseThrow(() -> new Fail(10090, "请选择运输方式"));
        if (c.p("contentNo").trim().isEmpty()) {
            throw new Fail(10091, "请输入运单号");
        }
        List<Map<String, Object>> same = store.where("trkOrder", "userId", uid, "tMethodId", c.p("tMethodId"), "contentNo", c.p("contentNo"));
        if (!same.isEmpty()) {
            return same.get(0);
        }
        String now = Store.date(System.currentTimeMillis());
        List<Object> records = new ArrayList<>();
        records.add(StubServer.map("operatingTime", now, "operation", "已受理", "currentStation", c.p("startStation"),
                "currentStationName", station(c.p("startStation")), "startStationName", station(c.p("startStation")),
                "endStationName", station(c.p("endStation")), "distanceEnd", "", "goods", "木材"));
        return store.insert("trkOrder", StubServer.map("userId", uid, "tMethodId", method.get("tMethodId"),
                "tMethodName", method.get("tMethodName"), "tMethodIcon", method.get("tMethodIcon"), "tMethodType", method.get("tMethodType"),
                "tMethodProperty", method.get("tMethodProperty"), "contentNo", c.p("contentNo"), "status", 0, "isTop", 0, "checked", false,
                "addTime", now, "trackRecordList", records));
    }

    private String station(String code) {
        for (Map<String, Object> s : store.where("stationcode", "stationCode", code)) {
            return String.valueOf(s.get("stationName"));
        }
        return code;
    }

    // ---- the legacy root API (action=) ----

    Object action(String action, Call c) {
        c.verb = action;
        c.res = "action";
        switch (action) {
            case "config":
                return store.where("config", "key", c.p("key"));
            case "flashScreen":
                return store.where("ads", "type", "flashScreen");
            case "hotProductList":
            case "newProductList": {
                List<Map<String, Object>> rows = Goods.newest(store.where("wgoods", "status", 1));
                c.p.put("page", String.valueOf(c.l("index") + 1));
                c.p.put("pagesize", "10");
                // the goods on sale, as the legacy product lists read them
                List<Object> products = new ArrayList<>();
                for (Map<String, Object> g : Store.page(rows, c)) {
                    products.add(server.goods.product(g, c));
                }
                return products;
            }
            case "productCommentList": {
                List<Map<String, Object>> rows = store.where("productComment", "id_product", c.p("id_product"));
                // the good (4-5), medium (2-3) or bad (0-1) ones, or all
                String operation = c.p("operation");
                rows.removeIf(r -> {
                    long grade = Call.num(r.get("grade"));
                    String bucket = grade >= 4 ? "good" : grade >= 2 ? "medium" : "bad";
                    return !operation.isEmpty() && !operation.equals("all") && !operation.equals(bucket);
                });
                c.p.put("pagesize", c.p("pageNum"));
                return Store.page(Goods.newest(rows), c);
            }
            case "addProductComment":
                c.user();
                if (c.p("content").trim().isEmpty()) {
                    throw new Fail(10080, "请输入内容");
                }
                store.insert("productComment", StubServer.map("id_product", c.p("id_product"), "id_customer", c.p("id_customer"),
                        "customer_name", c.p("customer_name"), "title", c.p("title"), "content", c.p("content"), "grade", c.p("grade"),
                        "date_add", Store.date(System.currentTimeMillis())));
                return true;
            case "newsCommentList": {
                c.p.put("page", String.valueOf(c.l("page_index") + 1));
                c.p.put("pagesize", c.p("page_size"));
                return Store.page(Goods.newest(store.where("newsComment", "id_post", c.p("id_post"))), c);
            }
            case "addNewsComment":
                if (c.p("comment").trim().isEmpty()) {
                    throw new Fail(10080, "请输入内容");
                }
                store.insert("newsComment", StubServer.map("id_post", c.p("id_post"), "name", c.p("name"), "comment", c.p("comment"),
                        "mail", c.p("mail"), "add_date", Store.date(System.currentTimeMillis())));
                return true;
            case "cart":
                store.insert("cart", StubServer.map("userId", c.uid(), "itemid", c.p("id"), "quantity", "1"));
                return true;
            case "feedback":
                if (c.p("content").trim().isEmpty()) {
                    throw new Fail(10080, "请输入内容");
                }
                store.insert("feedback", StubServer.map("id_customer", c.p("id_customer"), "content", c.p("content"), "phone", c.p("phone")));
                return true;
            case "voucherList":
                return store.where("coupon", "userId", c.uid());
            case "wishList":
                return store.where("wish", "userId", c.uid());
            case "wishListAddProduct":
                if (store.where("wish", "userId", c.uid(), "id_product", c.p("id_product")).isEmpty()) {
                    store.insert("wish", StubServer.map("userId", c.uid(), "id_product", c.p("id_product")));
                }
                return true;
            case "wishListRmProduct":
                store.table("wish").removeAll(store.where("wish", "userId", c.uid(), "id_product", c.p("id_product")));
                return true;
            default:
                throw new Fail(10004, "接口不存在：" + action);
        }
    }
}
