// Stand-in for the app's backend: goods sources, purchase requests, follows, search and the catalogue.
package com.lantatia.emulian.stub;

import com.lantatia.emulian.stub.StubServer.Call;
import com.lantatia.emulian.stub.StubServer.Fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Goods ("wgoods", status 1 on sale, 4 off the shelf) and purchase requests ("wpurchase", status A
 * open) are what users publish; lists show the newest first. The catalogue (categories, units,
 * areas, banners, menus...) is the reference data of data.json.
 */
final class Goods implements StubServer.Handler {

    /** Spec params of a published source and the label shown for each. */
    private static final String[][] SPECS = {{"specTypeLength", "长度"}, {"specTypeWidth", "宽度"}, {"specTypeHeight", "厚度"},
            {"specTypeDiameter", "径级"}, {"material", "材质"}, {"degree", "等级"}, {"stockNum", "库存"}, {"startSellNum", "起售量"}};
    private static final List<String> GOODS_EDITABLE = Arrays.asList("price", "stockNum", "startSellNum", "areaId", "introduce",
            "pids", "detailPids", "status", "user_recommend");

    private final StubServer server;
    private final Store store;

    Goods(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public Object handle(String path, Call c) {
        switch (path) {
            // ---- goods sources ----
            case "add/wgoods":
                return publish(c);
            case "upd/wgoods":
                return updateGoods(c);
            case "del/wgoods": {
                Map<String, Object> g = goods(c.p("wgoodsId"));
                Store.own(g, c);
                store.table("wgoods").remove(g);
                return true;
            }
            case "one/wgoods":
            case "wdetail/wgoods":
                return detail(goods(c.p("wgoodsId")), c);
            case "incart/wgoods": {
                Map<String, Object> g = goods(c.p("wgoodsId"));
                return StubServer.map("userId", g.get("userId"), "thumb", g.get("thumb"), "wgoodsTitle", g.get("catname"),
                        "meta_specificationGrp_name", g.get("meta_listGrp_name"), "meta_specificationGrp_value", g.get("meta_listGrp_value"),
                        "price", g.get("priceCents"), "pUnit", g.get("pUnit"), "allowWPayType", detail(g, c).get("allowWPayType"));
            }
            case "lst/wgoods":
                return Store.page(onSale(c, "catId", "parentCatId"), c);
            case "whotg/wgoods":
            case "wnewest/wgoods":
            case "wrecommend/wgoods":
            case "wnearby/wgoods":
                return Store.page(onSale(c), c);
            case "userlst/wgoods": {
                List<Map<String, Object>> rows = onSale(c);
                rows.retainAll(store.where("wgoods", "userId", c.any("uid", "userId")));
                return Store.page(rows, c);
            }
            case "mylst/wgoods": {
                List<Map<String, Object>> rows = store.select("wgoods", c);
                rows.retainAll(store.where("wgoods", "userId", c.any("uid", "userId")));
                return Store.page(newest(rows), c);
            }
            case "urecommend/wgoods":
                return c.p("wgoodsIds").isEmpty() ? recommended(c) : recommend(c);
            case "add/wrequirment":
                return requirement(c);

            // ---- purchase requests ----
            case "add/wpurchase": {
                Map<String, Object> fields = fields(c);
                fields.put("userId", c.uid());
                fields.put("status", 2);
                return purchase(store.insert("wpurchase", fields));
            }
            case "upd/wpurchase": {
                Map<String, Object> r = store.need("wpurchase", c.p("wpurchaseId"));
                Store.own(r, c);
                r.putAll(fields(c));
                purchase(r);
                return new StubServer.Status200("操作成功");
            }
            case "del/wpurchase": {
                Map<String, Object> r = store.need("wpurchase", c.p("wpurchaseId"));
                Store.own(r, c);
                store.table("wpurchase").remove(r);
                return true;
            }
            case "one/wpurchase":
            case "wpdetail/wpurchase":
                return store.need("wpurchase", c.p("wpurchaseId"));
            case "lst/wpurchase": {
                List<Map<String, Object>> rows = filterCat(store.select("wpurchase", c, "catId", "parentCatId"), c.any("catId", "parentCatId"));
                rows.removeIf(r -> Call.num(r.get("status")) != 2 && Call.num(r.get("status")) != 3);
                return Store.page(newest(rows), c);
            }
            case "wpnewest/wpurchase": {
                List<Map<String, Object>> rows = newest(store.table("wpurchase"));
                rows.removeIf(r -> Call.num(r.get("status")) != 2 && Call.num(r.get("status")) != 3);
                return Store.page(rows, c);
            }
            case "wpmylst/wpurchase": {
                List<Map<String, Object>> rows = store.select("wpurchase", c);
                rows.retainAll(store.where("wpurchase", "userId", c.uid()));
                return Store.page(newest(rows), c);
            }
            case "wsupply/wsupply": {
                Map<String, Object> p = store.need("wpurchase", c.p("wpurchaseId"));
                Map<String, Object> g = goods(c.p("wgoodsId"));
                Store.own(g, c);
                store.insert("wsupply", StubServer.map("wpurchaseId", p.get("wpurchaseId"), "wgoodsId", g.get("wgoodsId"),
                        "catId", g.get("catId"), "userId", c.uid(), "buyerId", p.get("userId"), "handled", 0));
                return true;
            }
            case "untreatednum/wpsupply":
                return (long) store.where("wsupply", "buyerId", c.uid(), "handled", 0).size();
            case "wpausernum/wpaorder": {
                List<Object> stations = new ArrayList<>();
                for (Map<String, Object> s : store.table("servicestation")) {
                    stations.add(StubServer.map("sStationId", s.get("sStationId"), "sStationName", s.get("sStationName"),
                            "num", store.where("wpaorder", "sStationId", s.get("sStationId")).size()));
                }
                return StubServer.map("sStationNumList", stations, "totalNum", store.table("wpaorder").size());
            }

            // ---- follows, subscriptions, search ----
            case "add/focus": {
                int uid = c.uid();
                if (store.where("focus", "userId", uid, "type", c.p("type"), "itemid", c.p("itemid")).isEmpty()) {
                    store.insert("focus", StubServer.map("userId", uid, "type", c.p("type"), "itemid", c.p("itemid"), "catid", c.p("catid")));
                }
                return true;
            }
            case "del/focus":
                store.table("focus").removeAll(store.where("focus", "userId", c.uid(), "type", c.p("type"), "itemid", c.p("itemid")));
                return true;
            case "one/focus":
                return StubServer.map("is_focus", store.where("focus", "userId", c.uid(), "type", c.p("type"), "itemid", c.p("itemid")).size());
            case "numf/focus":
                return (long) store.where("focus", "userId", c.uid(), "type", c.p("type")).size();
            case "lst/focus":
                return Store.page(followed(c), c);
            case "upd/wsubscribe": {
                List<Object> out = new ArrayList<>();
                for (String cat : c.p("catIds").split(",")) {
                    Map<String, Object> category = category(Call.num(cat));
                    if (category != null) {
                        out.add(StubServer.map("catid", category.get("catid"), "catname", category.get("catname"), "is_subscribe", true));
                    }
                }
                return out;
            }
            case "hotq/search":
                return store.table("hotwords");
            case "suggest/search": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> cat : categories()) {
                    if (String.valueOf(cat.get("catname")).contains(c.p("keyword"))) {
                        out.add(StubServer.map("keyword", cat.get("catname")));
                    }
                }
                return out;
            }
            case "lst/search":
                return Store.page(search(c), c);

            // ---- catalogue ----
            case "lst/category":
            case "hotc/category":
            case "chome/category": {
                long catid = c.l("catid");
                if (catid <= 0) {
                    return store.table("category");
                }
                Map<String, Object> cat = category(catid);
                return cat == null || cat.get("child") == null ? new ArrayList<>() : cat.get("child");
            }
            case "lst/wunit": {
                Map<String, Object> cat = category(c.l("catId"));
                Object parent = cat == null ? 0 : cat.get("parentid");
                for (Object key : new Object[]{c.l("catId"), parent}) {
                    if (!store.where("wunit", "catId", key).isEmpty()) {
                        return store.where("wunit", "catId", key).get(0);
                    }
                }
                return store.where("wunit", "catId", 0).get(0);
            }
            case "lst/wconditions":
            case "lst/wpconditions": {
                List<Map<String, Object>> rows = new ArrayList<>(store.where(c.res, "catId", 0));
                rows.addAll(store.where(c.res, "catId", c.l("catId")));
                return rows;
            }
            case "one/wconditions":
                return store.where("wconditions", "field", c.p("field")).stream().findFirst()
                        .orElseThrow(() -> new Fail(10001, "记录不存在"));
            case "hot/area":
                return store.where("area", "hot", 1);
            case "codelst/areas":
                return store.table("xmareas");
            case "banklst/bankcard":
                return store.table("banks");
            case "lst/background": {
                List<Map<String, Object>> rows = store.select("background", c);
                return rows.isEmpty() ? store.table("background").get(0) : rows.get(0);
            }
            case "lst/button": {
                Map<String, Object> menu = new LinkedHashMap<>(Store.cast(store.refs.get("button")));
                Map<String, Object> u = c.userOrNull();
                Map<String, Object> mine = u == null ? null : store.get("mybutton", u.get("userid"));
                if (mine != null) {
                    menu.put("myhomepage", mine.get("myhomepage"));
                }
                return menu;
            }
            case "upd/button": {
                int uid = c.uid();
                Map<String, Object> mine = store.get("mybutton", uid);
                if (mine == null) {
                    mine = store.insert("mybutton", StubServer.map("itemid", uid, "userId", uid));
                }
                mine.put("myhomepage", selectedMenus(c));
                return true;
            }
            case "lst/currency":
            case "lst/forexrate":
                return store.refs.get("currency");
            case "one/mapCategory":
                return store.select("mapCategory", c);
            case "lst/mapArea": {
                Map<String, Object> node = mapArea(store.table("mapArea"), c.p("mark"));
                return node == null ? store.table("mapArea") : node.get("children");
            }
            case "lst/node":
                return store.where("node", "parent", c.p("mark").isEmpty() ? "CN" : c.p("mark"));
            case "one/appUpdate":
                return store.table("appUpdate").get(0);
            case "one/logback":
                return store.where("config", "key", "logback").get(0).get("value");
            case "lst/statistics":
                return payTypes();
            default:
                return StubServer.NONE;
        }
    }

    // ---- goods ----

    Map<String, Object> goods(Object id) {
        return store.need("wgoods", id);
    }

    private Map<String, Object> fields(Call c) {
        Map<String, Object> f = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : c.p.entrySet()) {
            if (!Store.TRANSPORT.contains(e.getKey())) {
                f.put(e.getKey(), e.getValue());
            }
        }
        return f;
    }

    private Object publish(Call c) {
        int uid = c.uid();
        Map<String, Object> cat = category(c.l("catId"));
        if (cat == null) {
            throw new Fail(10020, "请选择品类");
        }
        if (c.l("price") <= 0) {
            throw new Fail(10021, "请输入价格");
        }
        Map<String, Object> f = fields(c);
        f.put("userId", uid);
        f.put("status", 1);
        f.put("user_recommend", 0);
        Map<String, Object> g = store.insert("wgoods", f);
        refresh(g);
        return StubServer.map("wgoodsId", g.get("wgoodsId"), "catId", g.get("catId"));
    }

    private Object updateGoods(Call c) {
        Map<String, Object> g = goods(c.p("wgoodsId"));
        Store.own(g, c);
        for (String k : GOODS_EDITABLE) {
            if (c.p.containsKey(k)) {
                g.put(k, c.p(k));
            }
        }
        refresh(g);
        return true;
    }

    /** Fills the fields the lists and the detail page read from what was published. */
    void refresh(Map<String, Object> g) {
        Map<String, Object> cat = category(Call.num(g.get("catId")));
        Map<String, Object> parent = cat == null ? null : category(Call.num(cat.get("parentid")));
        g.put("catname", cat == null ? "" : cat.get("catname"));
        g.put("pcatname", parent == null ? "" : parent.get("catname"));
        g.put("parentid", cat == null ? 0 : cat.get("parentid"));
        List<Object> images = images(g.get("pids"));
        g.put("images", images);
        g.put("detailImages", images(g.get("detailPids")));
        g.put("thumb", images.isEmpty() ? "" : Store.cast(images.get(0)).get("fileurl"));
        g.put("type", images.isEmpty() ? "image" : Store.cast(images.get(0)).get("type"));
        List<String> names = new ArrayList<>(), values = new ArrayList<>();
        for (String[] s : SPECS) {
            if (g.get(s[0]) != null && !String.valueOf(g.get(s[0])).isEmpty()) {
                names.add(s[1]);
                values.add(String.valueOf(g.get(s[0])));
            }
        }
        g.put("meta_listGrp_name", names);
        g.put("meta_listGrp_value", values);
        g.put("meta_worderGrp_name", names);
        g.put("meta_worderGrp_value", values);
        // the app sends the price in yuan; orders count in fen
        long cents = Math.round(Call.dbl(g.get("price")) * 100);
        g.put("priceCents", cents);
        g.put("priceVal", Trade.money(cents));
        g.put("price", Trade.money(cents));
        Map<String, Object> seller = store.get("user", g.get("userId"));
        g.put("owner", seller == null ? StubServer.map("nickname", "平台自营") : server.accounts.view(seller, false));
        g.put("isDirectSales", seller == null ? 1 : 0);
        g.put("editTime", System.currentTimeMillis() / 1000);
    }

    private List<Object> images(Object pids) {
        List<Object> images = new ArrayList<>();
        for (String pid : String.valueOf(pids == null ? "" : pids).split(",")) {
            String url = server.social.fileUrl(pid);
            if (url != null) {
                boolean video = url.endsWith(".mp4");
                images.add(StubServer.map("fileurl", url, "fileurlVideo", video ? url : "", "type", video ? "video" : "image",
                        "width", 800, "height", 600));
            }
        }
        return images;
    }

    /** The detail page: the goods with the ways it can be ordered. */
    Map<String, Object> detail(Map<String, Object> g, Call c) {
        Map<String, Object> d = new LinkedHashMap<>(g);
        List<Map<String, Object>> payTypes = payTypes();
        d.put("allowWPayType", Arrays.asList(
                StubServer.map("wPayType", 0, "displayName", "定金支付", "allowPtype", payTypes),
                StubServer.map("wPayType", 1, "displayName", "全款支付", "allowPtype", payTypes)));
        d.put("depositAmount", Call.dbl(store.table("deposit").get(0).get("depositeAmount")));
        Map<String, Object> u = c.userOrNull();
        d.put("isFocus", u == null ? 0 : store.where("focus", "userId", u.get("userid"), "type", "wgoods", "itemid", g.get("wgoodsId")).size());
        return d;
    }

    private List<Map<String, Object>> payTypes() {
        return store.table("paytypes");
    }

    private List<Map<String, Object>> onSale(Call c, String... catParams) {
        List<Map<String, Object>> rows = store.select("wgoods", c, catParams);
        rows.retainAll(store.where("wgoods", "status", 1));
        if (catParams.length > 0) {
            rows = filterCat(rows, c.any(catParams));
        }
        return newest(rows);
    }

    /** Records of the category, or of any child category when a parent is asked for. */
    private List<Map<String, Object>> filterCat(List<Map<String, Object>> rows, String catId) {
        if (catId.isEmpty() || catId.equals("0") || catId.equals("-1")) {
            return rows;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> cat = category(Call.num(r.get("catId")));
            if (String.valueOf(r.get("catId")).equals(catId) || (cat != null && String.valueOf(cat.get("parentid")).equals(catId))) {
                out.add(r);
            }
        }
        return out;
    }

    static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    private Object recommended(Call c) {
        List<Map<String, Object>> rows = store.where("wgoods", "userId", c.any("uid", "userId"), "user_recommend", 1);
        return Store.page(newest(rows), c);
    }

    /** Sets (type "add") or clears the seller's recommendation on the listed goods. */
    private Object recommend(Call c) {
        c.uid();
        for (String id : c.p("wgoodsIds").split(",")) {
            Map<String, Object> g = goods(id.trim());
            Store.own(g, c);
            g.put("user_recommend", c.p("type").equalsIgnoreCase("del") ? 0 : 1);
        }
        return true;
    }

    /** A spec order: a source the platform sells at the chosen spec, which the buyer then orders. */
    private Object requirement(Call c) {
        c.user();
        Map<String, Object> f = fields(c);
        f.put("userId", 0);
        f.put("status", 1);
        f.put("stockNum", c.p("machiningQuantity"));
        Map<String, Object> g = store.insert("wgoods", f);
        refresh(g);
        return StubServer.map("catId", g.get("catId"), "wgoodsId", g.get("wgoodsId"));
    }

    // ---- purchases, follows, search ----

    private Map<String, Object> purchase(Map<String, Object> p) {
        Map<String, Object> cat = category(Call.num(p.get("catId")));
        p.put("wprchaseName", cat == null ? "" : cat.get("catname"));
        String price = String.valueOf(p.getOrDefault("floorPrice", ""));
        p.put("noUnitPurposePrice", price.isEmpty() ? "议价" : price);
        p.put("purposePrice", price.isEmpty() ? "议价" : price + "/" + p.getOrDefault("pUnit", ""));
        List<String> keys = Arrays.asList("数量", "规格", "交货日期", "交货地");
        List<String> values = Arrays.asList(p.getOrDefault("pQuantity", "") + String.valueOf(p.getOrDefault("pUnit", "")),
                String.valueOf(p.getOrDefault("specLength", "")), String.valueOf(p.getOrDefault("dDay", "")), String.valueOf(p.getOrDefault("dAreaId", "")));
        p.put("wpurchaseInfoKey", keys);
        p.put("wpurchaseInfoValue", values);
        p.put("wPurchaseInfoListKey", keys);
        p.put("wPurchaseInfoListValue", values);
        Map<String, Object> u = store.need("user", p.get("userId"));
        p.put("buyerInfo", StubServer.map("thumb", u.get("thumb"), "nickname", u.get("nickname"), "company", u.get("company")));
        p.put("userInfoKey", "采购人");
        p.put("userInfoValue", u.get("nickname"));
        return p;
    }

    private List<Object> followed(Call c) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : newest(store.where("focus", "userId", c.uid(), "type", c.p("type")))) {
            String type = String.valueOf(f.get("type"));
            Map<String, Object> item = type.equals("wgoods") ? store.get("wgoods", f.get("itemid"))
                    : type.equals("wpurchase") ? store.get("wpurchase", f.get("itemid"))
                    : type.equals("company") ? company(store.get("user", f.get("itemid"))) : f;
            if (item != null) {
                out.add(item);
            }
        }
        return out;
    }

    private Map<String, Object> company(Map<String, Object> u) {
        return u == null ? null : StubServer.map("userid", u.get("userid"), "company", u.get("company"), "mobile", u.get("mobile"),
                "thumb", u.get("thumb"), "sell_score", 0, "is_focus", 1, "keyword", "");
    }

    private List<?> search(Call c) {
        String kw = c.p("keyword");
        String type = c.p("info_type");
        List<Map<String, Object>> out = new ArrayList<>();
        if (type.equals("company")) {
            for (Map<String, Object> u : store.table("user")) {
                if (String.valueOf(u.get("company")).contains(kw) && !kw.isEmpty()) {
                    out.add(company(u));
                }
            }
            return out;
        }
        for (Map<String, Object> r : store.table(type.equals("purchase") ? "wpurchase" : "wgoods")) {
            for (Object v : r.values()) {
                if (v instanceof String && ((String) v).contains(kw)) {
                    out.add(r);
                    break;
                }
            }
        }
        return newest(out);
    }

    // ---- catalogue ----

    private List<Map<String, Object>> categories() {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> top : store.table("category")) {
            all.add(top);
            for (Object child : (List<?>) top.getOrDefault("child", new ArrayList<>())) {
                all.add(Store.cast(child));
            }
        }
        return all;
    }

    Map<String, Object> category(long catid) {
        for (Map<String, Object> cat : categories()) {
            if (Call.num(cat.get("catid")) == catid) {
                return cat;
            }
        }
        return null;
    }

    private static Map<String, Object> mapArea(List<?> nodes, String mark) {
        for (Object o : nodes) {
            Map<String, Object> n = Store.cast(o);
            if (mark.equals(n.get("mark"))) {
                return n;
            }
            Map<String, Object> found = mapArea((List<?>) n.getOrDefault("children", new ArrayList<>()), mark);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The menu entries picked on the edit screen, in the order of aidlist. */
    private List<Object> selectedMenus(Call c) {
        Map<String, Object> menu = Store.cast(store.refs.get("button"));
        List<Object> out = new ArrayList<>();
        for (String aid : c.p("aidlist").split(",")) {
            for (Object section : menu.values()) {
                if (section instanceof List) {
                    for (Object o : (List<?>) section) {
                        if (aid.equals(Store.cast(o).get("aid"))) {
                            out.add(o);
                        }
                    }
                }
            }
        }
        return out;
    }
}
