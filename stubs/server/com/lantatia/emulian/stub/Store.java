// Stand-in for the app's backend: the generic in-memory store behind the plain lst/one/add/upd/del paths.
package com.lantatia.emulian.stub;

import com.google.gson.reflect.TypeToken;
import com.lantatia.emulian.stub.StubServer.Call;
import com.lantatia.emulian.stub.StubServer.Fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Records per resource, each a map. lst filters by the params sent (equality, substring for the
 * keyword fields) and pages with the size the app asks; one/upd/del find a record by the resource's
 * id params; add creates one owned by the caller. Reference data comes from data.json.
 */
final class Store {

    /** Resource to id field of its records, then the params that carry that id. */
    private static final Map<String, String[]> IDS = new HashMap<>();
    /** Params that never filter. */
    private static final Set<String> COMMON = new HashSet<>(Arrays.asList("userId", "deviceId", "areaId", "timestamp", "v",
            "mid", "hashsign", "mbtoken", "page", "pagesize", "pageSize", "pagenum", "uid", "userid", "username", "order",
            "recursive", "needJsonObject", "operation", "action"));
    /** Params that are part of the transport, not of a record. */
    static final Set<String> TRANSPORT = new HashSet<>(Arrays.asList("userId", "deviceId", "timestamp", "v", "mid", "hashsign",
            "mbtoken", "needJsonObject", "operation", "action"));
    /** Params matched as substrings. */
    private static final Set<String> LIKE = new HashSet<>(Arrays.asList("keyword", "infoTitle", "merchantTitle", "word", "title"));
    /** Resources whose lists only show the caller's own records. */
    private static final Set<String> OWNED = new HashSet<>(Arrays.asList("address", "focus", "ledger", "charge", "bankcard",
            "cartwgoods", "infoCollection", "lorder", "wpaorder", "trkOrder", "coupon"));

    static {
        IDS.put("address", new String[]{"itemid", "aid", "addrId", "itemid"});
        IDS.put("wgoods", new String[]{"wgoodsId", "wgoodsId"});
        IDS.put("wpurchase", new String[]{"wpurchaseId", "wpurchaseId"});
        IDS.put("worder", new String[]{"oid", "oid", "id_worder"});
        IDS.put("worderwgoods", new String[]{"id_worder_wgoods", "id_worder_wgoods"});
        IDS.put("asorder", new String[]{"asoId", "asoId"});
        IDS.put("bankcard", new String[]{"bankcardId", "bankcardId"});
        IDS.put("porder", new String[]{"poid", "poid"});
        IDS.put("cartwgoods", new String[]{"id_cart_wgoods", "id_cart_wgoods"});
        IDS.put("lorder", new String[]{"loid", "loid"});
        IDS.put("message", new String[]{"itemid", "msgid", "itemid"});
        IDS.put("merchant", new String[]{"shopSequence", "shopSequence"});
        IDS.put("charge", new String[]{"order_seq_id", "order_seq_id"});
        IDS.put("trkOrder", new String[]{"toId", "toId"});
        IDS.put("user", new String[]{"userid", "uid"});
        IDS.put("infoDetail", new String[]{"form_id", "formId"});
        IDS.put("mapMerchantDetail", new String[]{"form_id", "formId"});
    }

    private final StubServer server;
    final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    /** Reference data that is one object rather than a list (the home menu). */
    final Map<String, Object> refs = new HashMap<>();
    private final Map<String, Integer> next = new HashMap<>();

    Store(StubServer server) {
        this.server = server;
    }

    void load(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", server.baseUrl());
        Map<String, Object> data = StubServer.GSON.fromJson(text, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Object v = normalize(e.getValue());
            if (v instanceof List) {
                List<Map<String, Object>> rows = table(e.getKey());
                for (Object row : (List<?>) v) {
                    rows.add(cast(row));
                }
            } else {
                refs.put(e.getKey(), v);
            }
        }
    }

    /** Gson reads every JSON number as a double; whole ones become longs so ids compare as text. */
    @SuppressWarnings("unchecked")
    static Object normalize(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return ((Double) v).longValue();
        }
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                m.put(e.getKey(), normalize(e.getValue()));
            }
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) {
                l.add(normalize(o));
            }
            return l;
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    List<Map<String, Object>> table(String res) {
        return tables.computeIfAbsent(res, k -> new ArrayList<>());
    }

    int nextId(String res) {
        int id = next.getOrDefault(res, 0) + 1;
        if (id == 1) {
            String field = idField(res);
            for (Map<String, Object> r : table(res)) {
                id = (int) Math.max(id, Call.num(r.get(field)) + 1);
            }
        }
        next.put(res, id);
        return id;
    }

    static String idField(String res) {
        String[] ids = IDS.get(res);
        return ids == null ? "itemid" : ids[0];
    }

    /** The id the call names for the resource, from any of its id params (0 when none). */
    static String idParam(String res, Call c) {
        String[] ids = IDS.get(res);
        if (ids == null) {
            return c.any("itemid", "id");
        }
        return c.any(Arrays.copyOfRange(ids, 1, ids.length));
    }

    /** A new record with the id and times filled in, owned by userId when given. */
    Map<String, Object> insert(String res, Map<String, Object> fields) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(idField(res), nextId(res));
        r.putAll(fields);
        r.putIfAbsent("addTime", System.currentTimeMillis());
        table(res).add(r);
        return r;
    }

    Map<String, Object> get(String res, Object id) {
        String field = idField(res);
        for (Map<String, Object> r : table(res)) {
            if (String.valueOf(r.get(field)).equals(String.valueOf(id))) {
                return r;
            }
        }
        return null;
    }

    /** The record or rc 10001. */
    Map<String, Object> need(String res, Object id) {
        Map<String, Object> r = get(res, id);
        if (r == null) {
            throw new Fail(10001, "记录不存在");
        }
        return r;
    }

    List<Map<String, Object>> where(String res, Object... kv) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(res)) {
            boolean ok = true;
            for (int i = 0; i < kv.length; i += 2) {
                ok &= String.valueOf(r.get((String) kv[i])).equals(String.valueOf(kv[i + 1]));
            }
            if (ok) {
                out.add(r);
            }
        }
        return out;
    }

    /** The records the call's params select (see the class comment), skipping the given params. */
    List<Map<String, Object>> select(String res, Call c, String... skip) {
        Set<String> skipped = new HashSet<>(Arrays.asList(skip));
        String[] ids = IDS.get(res);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(res)) {
            if (matches(r, c, skipped, ids)) {
                out.add(r);
            }
        }
        return out;
    }

    private static boolean matches(Map<String, Object> r, Call c, Set<String> skip, String[] ids) {
        for (Map.Entry<String, String> e : c.p.entrySet()) {
            String k = e.getKey(), v = e.getValue();
            if (COMMON.contains(k) || skip.contains(k) || v.isEmpty() || v.equals("0") || v.equals("-1")) {
                continue;
            }
            if (ids != null && Arrays.asList(ids).indexOf(k) > 0) {
                k = ids[0];
            }
            if (LIKE.contains(k)) {
                if (!contains(r, k, v)) {
                    return false;
                }
            } else if (r.containsKey(k) && !String.valueOf(r.get(k)).equals(v)) {
                return false;
            }
        }
        return true;
    }

    private static boolean contains(Map<String, Object> r, String k, String v) {
        if (r.containsKey(k)) {
            return String.valueOf(r.get(k)).contains(v);
        }
        for (Object o : r.values()) {
            if (o instanceof String && ((String) o).contains(v)) {
                return true;
            }
        }
        return false;
    }

    /** The page the call asks for: page (or pagenum) from 1, pagesize or pageSize; all when no size. */
    static <T> List<T> page(List<T> rows, Call c) {
        long size = Call.num(c.any("pagesize", "pageSize"));
        long page = Math.max(1, Call.num(c.any("page", "pagenum")));
        if (size <= 0) {
            return rows;
        }
        long from = (page - 1) * size;
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + size)));
    }

    static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** Checks that the record belongs to the caller (rc 10003 when not). */
    static void own(Map<String, Object> r, Call c) {
        Object owner = r.get("userId");
        if (owner != null && Call.num(owner) != c.uid()) {
            throw new Fail(10003, "无权操作");
        }
    }

    /** The plain lst/one/add/upd/del paths. */
    Object generic(Call c) {
        String res = c.res;
        switch (c.verb) {
            case "lst": {
                List<Map<String, Object>> rows = select(res, c);
                if (OWNED.contains(res)) {
                    rows.retainAll(where(res, "userId", c.uid()));
                }
                return page(rows, c);
            }
            case "one": {
                String id = idParam(res, c);
                if (!id.isEmpty()) {
                    return need(res, id);
                }
                List<Map<String, Object>> rows = select(res, c);
                if (rows.isEmpty()) {
                    throw new Fail(10001, "记录不存在");
                }
                return rows.get(0);
            }
            case "add": {
                Map<String, Object> fields = new LinkedHashMap<>();
                for (Map.Entry<String, String> e : c.p.entrySet()) {
                    if (!TRANSPORT.contains(e.getKey())) {
                        fields.put(e.getKey(), e.getValue());
                    }
                }
                Map<String, Object> u = OWNED.contains(res) ? c.user() : c.userOrNull();
                if (u != null) {
                    fields.put("userId", u.get("userid"));
                }
                return insert(res, fields);
            }
            case "upd": {
                Map<String, Object> r = need(res, idParam(res, c));
                own(r, c);
                for (Map.Entry<String, String> e : c.p.entrySet()) {
                    if (!TRANSPORT.contains(e.getKey()) && !Arrays.asList(IDS.getOrDefault(res, new String[]{"itemid", "itemid", "id"})).contains(e.getKey())) {
                        r.put(e.getKey(), e.getValue());
                    }
                }
                r.put("editTime", System.currentTimeMillis());
                return true;
            }
            case "del": {
                Map<String, Object> r = need(res, idParam(res, c));
                own(r, c);
                table(res).remove(r);
                return true;
            }
            default:
                throw new Fail(10004, "接口不存在：" + c.verb + "/" + res);
        }
    }
}
