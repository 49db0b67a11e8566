// Stand-in for the app's backend: goods sources, purchase requests, follows, search and the catalogue.
package com.lantatia.emulian.stub;

import com.lantatia.emulian.stub.StubServer.Call;
import com.lantatia.emulian.stub.StubServer.Fail;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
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
    /** The purchase form's params (PurchaseApi.fillPurchaseParams). */
    private static final List<String> FORM_KEYS = Arrays.asList("catId", "pQuantity", "pUnit", "dAreaId", "dDay", "floorPrice",
            "peakPrice", "specLength", "specWidth", "specWidthPeak", "specHeight", "mcatId", "useTimes", "floorDiameter", "peakDiameter", "content");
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
            case "one/product": {
                Map<String, Object> g = goods(c.p("id"));
                Map<String, Object> u = c.userOrNull();
                if (u != null) {
                    // the user's browsing history (home/prices) keeps each product once, at its last visit
                    store.table("visit").removeAll(store.where("visit", "userId", u.get("userid"), "wgoodsId", g.get("wgoodsId")));
                    store.insert("visit", StubServer.map("userId", u.get("userid"), "wgoodsId", g.get("wgoodsId")));
                }
                return product(g, c);
            }
            case "home/prices": {
                // the products the user looked at last, newest first, at most vnum of them
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> v : newest(store.where("visit", "userId", c.uid()))) {
                    Map<String, Object> g = store.get("wgoods", v.get("wgoodsId"));
                    if (g != null && out.size() < Math.max(1, c.l("vnum"))) {
                        out.add(StubServer.map("info", product(g, c)));
                    }
                }
                return out;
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
                return Store.page(market(c), c);
            case "wnewest/wgoods": {
                // the newest sources come as one page with the number of pages
                List<Map<String, Object>> rows = onSale(c);
                long size = Math.max(1, Call.num(c.any("pagesize", "pageSize")));
                return StubServer.map("pageCount", (rows.size() + size - 1) / size, "list", Store.page(rows, c));
            }
            case "lst/ads": {
                // a background type is asked for through the ads path too and answers with its picture
                List<Map<String, Object>> background = store.where("background", "type", c.p("type"));
                return background.isEmpty() ? Store.page(store.select("ads", c), c) : background.get(0);
            }
            case "wrecommend/wgoods":
            case "wnearby/wgoods":
                if (!c.p("wpurchaseId").isEmpty()) {
                    return matched(c, c.verb.equals("wnearby"));
                }
                return Store.page(onSale(c), c);
            case "whotg/wgoods":
                return Store.page(onSale(c), c);
            case "userlst/wgoods": {
                List<Map<String, Object>> rows = onSale(c);
                rows.retainAll(store.where("wgoods", "userId", c.any("uid", "userId")));
                return Store.page(rows, c);
            }
            case "mylst/wgoods": {
                List<Map<String, Object>> rows = store.select("wgoods", c, "status");
                rows.retainAll(store.where("wgoods", "userId", c.any("uid", "userId")));
                // status "A" lists the open sources (1-3), "B" those off the shelf (4-5)
                String status = c.p("status");
                if (!status.isEmpty()) {
                    rows.removeIf(r -> (Call.num(r.get("status")) >= 4) != status.equals("B"));
                }
                return Store.page(mine(newest(rows), c), c);
            }
            case "urecommend/wgoods":
                return c.p("wgoodsIds").isEmpty() ? recommended(c) : recommend(c);
            case "add/wrequirment":
                return requirement(c);
            case "add/supply":
            case "add/purchase":
                return post(c);

            // ---- purchase requests ----
            case "add/wpurchase": {
                Map<String, Object> fields = purchaseForm(c);
                fields.put("userId", c.uid());
                fields.put("status", 2);
                return purchase(store.insert("wpurchase", fields));
            }
            case "upd/wpurchase": {
                Map<String, Object> r = store.need("wpurchase", c.p("wpurchaseId"));
                Store.own(r, c);
                if (!c.p.containsKey("catId")) {
                    // only the id and the status: the match screens and my purchases read {status, data}
                    return changeStatus(r, c.i("status"));
                }
                // the whole form (PurchaseApi.updatePurchase), read as "true"
                r.keySet().removeIf(k -> FORM_KEYS.contains(k));
                r.putAll(purchaseForm(c));
                purchase(r);
                return true;
            }
            case "del/wpurchase": {
                Map<String, Object> r = store.need("wpurchase", c.p("wpurchaseId"));
                Store.own(r, c);
                store.table("wpurchase").remove(r);
                return true;
            }
            case "one/wpurchase":
                return purchaseForm(store.need("wpurchase", c.p("wpurchaseId")));
            case "wpdetail/wpurchase": {
                Map<String, Object> d = new LinkedHashMap<>(store.need("wpurchase", c.p("wpurchaseId")));
                Map<String, Object> u = c.userOrNull();
                d.put("isFocus", u == null ? 0 : store.where("focus", "userId", u.get("userid"), "type", "wpurchase", "itemid", d.get("wpurchaseId")).size());
                d.put("shareInfo", StubServer.map("title", d.get("wprchaseName"), "content", d.get("purposePrice"),
                        "link", server.baseUrl() + "/static/wpurchase.html?id=" + d.get("wpurchaseId"), "image", d.get("thumb")));
                return d;
            }
            case "lst/wpurchase": {
                List<String> skip = new ArrayList<>(Arrays.asList("catId", "parentCatId", "orderType"));
                skip.addAll(filterFields("purchase_filter_list"));
                List<Map<String, Object>> rows = filterCat(store.select("wpurchase", c, skip.toArray(new String[0])), c.any("catId", "parentCatId"));
                rows.removeIf(r -> Call.num(r.get("status")) != 2 && Call.num(r.get("status")) != 3);
                // the area asked for (the current one unless the list picks a city) is where the goods are delivered
                if (c.l("areaId") > 0) {
                    rows.removeIf(r -> !String.valueOf(r.get("dAreaId")).equals(c.p("areaId")));
                }
                rows = filtered(newest(rows), c, "purchase_filter_list");
                if (c.p("orderType").equals("QUANTITY_DESC")) {
                    rows.sort((a, b) -> Double.compare(Call.dbl(b.get("pQuantity")), Call.dbl(a.get("pQuantity"))));
                }
                return Store.page(rows, c);
            }
            case "wpnewest/wpurchase": {
                List<Map<String, Object>> rows = newest(store.table("wpurchase"));
                rows.removeIf(r -> Call.num(r.get("status")) != 2 && Call.num(r.get("status")) != 3);
                return Store.page(rows, c);
            }
            case "wpmylst/wpurchase": {
                // "A": not yet done (checking or open), "B": closed or completed
                boolean done = c.p("status").equals("B");
                List<Map<String, Object>> rows = store.where("wpurchase", "userId", c.uid());
                rows.removeIf(r -> (Call.num(r.get("status")) >= 4) != done);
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
            case "wsupply/wgoods": {
                // the sources offered on the purchase, newest first; "complete": those ordered for it
                Map<String, Object> p = store.need("wpurchase", c.p("wpurchaseId"));
                boolean buyer = c.userOrNull() != null && Call.num(p.get("userId")) == c.uid();
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> s : newest(store.where("wsupply", "wpurchaseId", p.get("wpurchaseId")))) {
                    Map<String, Object> g = store.get("wgoods", s.get("wgoodsId"));
                    boolean dealt = !store.where("worder", "wpurchaseId", p.get("wpurchaseId"), "wgoodsId", s.get("wgoodsId")).isEmpty();
                    if (g != null && (!c.p("type").equals("complete") || dealt)) {
                        out.add(g);
                    }
                    if (buyer) {
                        s.put("handled", 1);
                    }
                }
                return Store.page(out, c);
            }
            case "lst/poffer": {
                // the offers made to the asker ("seller" names the buy post's contact) on the post
                return newest(store.where("poffer", "buyid", c.p("buy_id"), "seller", c.user().get("username")));
            }
            case "untreatednum/wpsupply": {
                // the main screen shows "content" as an important notice when it isn't empty
                int untreated = store.where("wsupply", "buyerId", c.uid(), "handled", 0).size();
                return StubServer.map("num", untreated, "content", untreated > 0 ? "您的求购有" + untreated + "条报价待处理" : "");
            }
            case "add/wpaorder": {
                // one service station handles a purchase on behalf of its buyer
                int uid = c.uid();
                Map<String, Object> p = store.need("wpurchase", c.p("wpurchaseId"));
                Store.own(p, c);
                Map<String, Object> station = store.where("servicestation", "sStationId", c.p("sStationId")).stream().findFirst()
                        .orElseThrow(() -> new Fail(10040, "请选择服务站点"));
                if (!store.where("wpaorder", "wpurchaseId", p.get("wpurchaseId")).isEmpty()) {
                    throw new Fail(10041, "这条采购已申请代办");
                }
                store.insert("wpaorder", StubServer.map("userId", uid, "wpurchaseId", p.get("wpurchaseId"), "wprchaseName",
                        p.get("wprchaseName"), "sStationId", station.get("sStationId"), "sStationName", station.get("sStationName"),
                        "mobile", c.p("mobile")));
                return true;
            }
            case "lst/wpaorder":
                return Store.page(newest(store.where("wpaorder", "userId", c.uid())), c);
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
            case "numf/focus": {
                // a list of counts whose first entry the Me tab shows; "all" counts every type
                List<Map<String, Object>> follows = "all".equals(c.p("type")) ? store.where("focus", "userId", c.uid())
                        : store.where("focus", "userId", c.uid(), "type", c.p("type"));
                return Collections.singletonList(StubServer.map("value", follows.size()));
            }
            case "lst/focus":
                return Store.page(followed(c), c);
            case "upd/wsubscribe": {
                // the categories a user (or a device) follows in the market replace the ones it followed before
                String who = c.any("userId", "deviceId");
                store.table("wsubscribe").removeAll(store.where("wsubscribe", "who", who));
                store.insert("wsubscribe", StubServer.map("who", who, "catIds", c.p("catIds")));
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
                // the names of the categories (of the type's family) that contain the typed text
                List<Object> out = new ArrayList<>();
                long family = family(c.p("info_type"));
                for (Map<String, Object> cat : categories()) {
                    boolean inFamily = family == 0 || Call.num(cat.get("catid")) == family || Call.num(cat.get("parentid")) == family;
                    if (inFamily && String.valueOf(cat.get("catname")).contains(c.p("keyword"))) {
                        out.add(cat.get("catname"));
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
                if (c.p("field").endsWith("_filter_list")) {
                    return marketFilters(c.p("field"));
                }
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
            case "lst/node": {
                // the provinces are asked for as AREA_T (one level) or AREA with recursive=1 (the whole tree)
                String mark = c.p("mark");
                String parent = mark.isEmpty() || mark.equals("AREA") || mark.equals("AREA_T") ? "CN" : mark;
                return c.p("recursive").equals("1") ? nodeTree(parent) : store.where("node", "parent", parent);
            }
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
        // the app URL-encodes the introduction once more than the form does
        f.put("introduce", StubServer.decode(c.p("introduce")));
        f.put("userId", uid);
        f.put("status", 1);
        f.put("user_recommend", 0);
        Map<String, Object> g = store.insert("wgoods", f);
        refresh(g);
        // a source published for a purchase is offered on it
        Map<String, Object> p = store.get("wpurchase", c.p("wpurchaseId"));
        if (p != null) {
            store.insert("wsupply", StubServer.map("wpurchaseId", p.get("wpurchaseId"), "wgoodsId", g.get("wgoodsId"),
                    "catId", g.get("catId"), "userId", uid, "buyerId", p.get("userId"), "handled", 0));
        }
        return StubServer.map("wgoodsId", g.get("wgoodsId"), "catId", g.get("catId"));
    }

    private Object updateGoods(Call c) {
        Map<String, Object> g = goods(c.p("wgoodsId"));
        Store.own(g, c);
        for (String k : GOODS_EDITABLE) {
            if (c.p.containsKey(k)) {
                g.put(k, k.equals("introduce") ? StubServer.decode(c.p(k)) : c.p(k));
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
        // the seller's row under a listed source, which opens the seller's page
        g.put("userInfoKey", seller == null ? "" : "供货人");
        g.put("userInfoValue", seller == null ? "" : seller.get("nickname"));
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

    /** A source on sale as the legacy product screens read it (SPInfo), with its comment counts. */
    Map<String, Object> product(Map<String, Object> g, Call c) {
        Map<String, Object> owner = Store.cast(g.get("owner"));
        List<Object> images = new ArrayList<>();
        for (Object image : (List<?>) g.getOrDefault("images", new ArrayList<>())) {
            images.add(Store.cast(image).get("fileurl"));
        }
        List<Map<String, Object>> comments = store.where("productComment", "id_product", g.get("wgoodsId"));
        int good = 0, bad = 0;
        for (Map<String, Object> comment : comments) {
            long grade = Call.num(comment.get("grade"));
            good += grade >= 4 ? 1 : 0;
            bad += grade < 2 ? 1 : 0;
        }
        Map<String, Object> u = c.userOrNull();
        return StubServer.map("itemid", g.get("wgoodsId"), "catid", g.get("catId"), "areaid", Call.num(g.get("areaId")),
                "title", g.get("pcatname") + " " + g.get("catname"), "thumb", g.get("thumb"), "images", images,
                "introduce", g.get("introduce"), "company", owner.get("company"), "mobile", owner.get("mobile"),
                "addtime", Call.num(g.get("addTime")) / 1000, "price", g.get("price"), "unit", g.get("pUnit"),
                "is_focus", u == null ? 0 : store.where("focus", "userId", u.get("userid"), "type", "product", "itemid", g.get("wgoodsId")).size(),
                "comment_total", comments.size(), "comment_good", good, "comment_medium", comments.size() - good - bad, "comment_bad", bad);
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

    /**
     * The market's supply list: the category (or its children), the filter panel's fields, only
     * the platform's own goods when isSelf is 1, newest first unless a price order is asked for.
     */
    private List<Map<String, Object>> market(Call c) {
        List<String> skip = new ArrayList<>(Arrays.asList("catId", "parentCatId", "isSelf"));
        skip.addAll(filterFields("goods_filter_list"));
        List<Map<String, Object>> rows = store.select("wgoods", c, skip.toArray(new String[0]));
        rows.retainAll(store.where("wgoods", "status", 1));
        rows = filtered(newest(filterCat(rows, c.any("catId", "parentCatId"))), c, "goods_filter_list");
        if (c.p("isSelf").equals("1")) {
            rows.removeIf(r -> Call.num(r.get("isDirectSales")) != 1);
        }
        if (c.p("order").startsWith("PRICE_")) {
            rows.sort((a, b) -> Long.compare(Call.num(a.get("priceCents")), Call.num(b.get("priceCents"))));
            if (c.p("order").equals("PRICE_DESC")) {
                Collections.reverse(rows);
            }
        }
        return rows;
    }

    /**
     * The filter panel of a market list (goods_filter_list or purchase_filter_list): a choice per
     * condition of the catalogue, led by "全部", and for goods the price range of what is on sale.
     */
    private List<Object> marketFilters(String list) {
        boolean goods = list.startsWith("goods");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> row : store.where(goods ? "wconditions" : "wpconditions", "catId", 0)) {
            List<Object> items = new ArrayList<>();
            items.add(StubServer.map("displayName", "全部", "value", ""));
            for (Object o : (List<?>) row.get("list")) {
                items.add(StubServer.map("displayName", Store.cast(o).get("name"), "value", Store.cast(o).get("value")));
            }
            out.add(StubServer.map("field", row.getOrDefault("field", row.get("type")), "type", "select",
                    "displayName", row.get("displayName"), "list", items));
        }
        if (goods) {
            long min = Long.MAX_VALUE, max = 0;
            for (Map<String, Object> g : store.where("wgoods", "status", 1)) {
                min = Math.min(min, Call.num(g.get("priceCents")) / 100);
                max = Math.max(max, (Call.num(g.get("priceCents")) + 99) / 100);
            }
            min = min > max ? 0 : min;
            out.add(StubServer.map("field", "price", "type", "number", "displayName", "价格", "list", Arrays.asList(
                    StubServer.map("displayName", min + "元", "value", String.valueOf(min)),
                    StubServer.map("displayName", max + "元", "value", String.valueOf(max)))));
        }
        return out;
    }

    private List<String> filterFields(String list) {
        List<String> fields = new ArrayList<>();
        for (Object f : marketFilters(list)) {
            fields.add(String.valueOf(Store.cast(f).get("field")));
        }
        return fields;
    }

    /** Keeps the records whose value is among the chosen ones (a,b) or, for a range, within low,high. */
    private List<Map<String, Object>> filtered(List<Map<String, Object>> rows, Call c, String list) {
        for (Object o : marketFilters(list)) {
            Map<String, Object> f = Store.cast(o);
            String field = String.valueOf(f.get("field"));
            String chosen = c.p(field);
            if (chosen.isEmpty()) {
                continue;
            }
            if (f.get("type").equals("number")) {
                String[] range = chosen.split(",");
                long low = Call.num(range[0]) * 100, high = Call.num(range[range.length - 1]) * 100;
                rows.removeIf(r -> Call.num(r.get("priceCents")) < low || Call.num(r.get("priceCents")) > high);
            } else {
                List<String> values = Arrays.asList(chosen.split(","));
                rows.removeIf(r -> !values.contains(String.valueOf(r.get(field))));
            }
        }
        return rows;
    }

    /**
     * Sources on sale for a purchase that were not offered on it and are not the buyer's: nearby
     * ones are in its delivery area, recommended ones elsewhere.
     */
    private List<Map<String, Object>> matched(Call c, boolean nearby) {
        Map<String, Object> p = store.need("wpurchase", c.p("wpurchaseId"));
        List<Map<String, Object>> rows = new ArrayList<>(store.where("wgoods", "status", 1, "catId", p.get("catId")));
        rows.removeIf(g -> String.valueOf(g.get("userId")).equals(String.valueOf(p.get("userId")))
                || !store.where("wsupply", "wpurchaseId", p.get("wpurchaseId"), "wgoodsId", g.get("wgoodsId")).isEmpty()
                || String.valueOf(g.get("areaId")).equals(String.valueOf(p.get("dAreaId"))) != nearby);
        return Store.page(newest(rows), c);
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

    /** The seller's manage lists (asked by userId) read the price in fen; the choosers (by uid) show the text. */
    private static List<Map<String, Object>> mine(List<Map<String, Object>> rows, Call c) {
        if (!c.p("uid").isEmpty()) {
            return rows;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> copy = new LinkedHashMap<>(r);
            copy.put("price", r.get("priceCents"));
            out.add(copy);
        }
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

    /** A legacy supply or purchase post (PublishSPActivity), kept as the seeded rows are, with its page. */
    private Object post(Call c) {
        Map<String, Object> u = c.user();
        List<Object> images = new ArrayList<>();
        for (String k : new String[]{"thumb", "thumb1", "thumb2"}) {
            if (!c.p(k).isEmpty()) {
                images.add(c.p(k));
            }
        }
        Map<String, Object> f = StubServer.map("userId", u.get("userid"), "catid", c.l("catid"), "areaid", c.l("areaid"),
                "title", c.p("brief"), "thumb", c.p("thumb"), "images", images, "introduce", c.p("detail"),
                "company", u.get("company"), "mobile", c.p("telephone"), "addtime", System.currentTimeMillis() / 1000);
        boolean supply = c.res.equals("supply");
        if (supply) {
            f.put("price", c.p("price"));
            f.put("unit", c.p("unit"));
        } else {
            // the seeded rows carry the amount with its unit, "500立方米"
            f.put("amount", c.p("amout") + c.p("unit"));
        }
        Map<String, Object> r = store.insert(c.res, f);
        r.put("linkurl", server.baseUrl() + "/static/" + (supply ? "sell" : "buy") + r.get("itemid") + ".html");
        return r;
    }

    // ---- purchases, follows, search ----

    /** The purchase form as PurchaseApi sends it: prices in fen, lengths in mm, the day in ms, content URL-encoded. */
    private static Map<String, Object> purchaseForm(Call c) {
        Map<String, Object> f = new LinkedHashMap<>();
        for (String k : FORM_KEYS) {
            if (!c.p(k).isEmpty()) {
                f.put(k, k.equals("content") ? StubServer.decode(c.p(k)) : c.p(k));
            }
        }
        return f;
    }

    /** One purchase as the edit form reads it (PurchaseDetailInfo, before its convert()). */
    private Map<String, Object> purchaseForm(Map<String, Object> p) {
        Map<String, Object> cat = category(Call.num(p.get("catId")));
        Map<String, Object> parent = cat == null ? null : category(Call.num(cat.get("parentid")));
        Map<String, Object> wood = store.where("wcategory", "mcatId", p.getOrDefault("mcatId", 0)).stream().findFirst().orElse(null);
        return StubServer.map("wpurchaseId", p.get("wpurchaseId"), "catId", p.get("catId"), "catName", cat == null ? "" : cat.get("catname"),
                "pcatId", parent == null ? 0 : parent.get("catid"), "pcatName", parent == null ? "" : parent.get("catname"),
                "mcatId", p.getOrDefault("mcatId", 0), "mcatName", wood == null ? "" : wood.get("mcatname"),
                "purchaseQuantity", p.get("pQuantity"), "pUnit", p.get("pUnit"), "deliveryAreaId", p.get("dAreaId"),
                "deliveryAreaName", areaName(p.get("dAreaId")), "deliveryDay", p.get("dDay"), "floorPrice", p.get("floorPrice"),
                "peakPrice", p.get("peakPrice"), "specTypeLength", p.get("specLength"), "specTypeWidth", p.get("specWidth"),
                "specTypeWidthPeak", p.get("specWidthPeak"), "specTypeHeight", p.get("specHeight"), "floorDiameter", p.get("floorDiameter"),
                "peakDiameter", p.get("peakDiameter"), "useTimes", p.get("useTimes"), "content", p.get("content"));
    }

    /** Close (4) or complete (5) an open purchase (2, 3), reopen (3) a closed one; the reply is a CommonRep. */
    private static Object changeStatus(Map<String, Object> p, int status) {
        long now = Call.num(p.get("status"));
        boolean open = now == 2 || now == 3;
        if (!(status == 4 || status == 5 ? open : status == 3 && now == 4)) {
            return StubServer.map("status", 400, "data", "当前状态不能进行此操作");
        }
        p.put("status", status);
        return StubServer.map("status", 200, "data", status == 3 ? "采购已重新开启" : status == 4 ? "采购已关闭" : "采购已完成");
    }

    /** Fills the fields the lists and detail pages read from what was published. */
    private Map<String, Object> purchase(Map<String, Object> p) {
        Map<String, Object> cat = category(Call.num(p.get("catId")));
        Map<String, Object> parent = cat == null ? null : category(Call.num(cat.get("parentid")));
        // the match screen leaves out the first three characters, "求购："
        p.put("wprchaseName", "求购：" + (cat == null ? "" : cat.get("catname")));
        p.put("thumb", parent == null ? "" : parent.get("image"));
        String unit = String.valueOf(p.getOrDefault("pUnit", ""));
        String price = priceRange(p.get("floorPrice"), p.get("peakPrice"));
        p.put("noUnitPurposePrice", price.isEmpty() ? "议价" : price + "元");
        p.put("purposePrice", price.isEmpty() ? "议价" : price + "元/" + unit);
        String spec = p.containsKey("specLength") ? new BigDecimal(String.valueOf(p.get("specLength"))).divide(new BigDecimal(1000))
                .stripTrailingZeros().toPlainString() + "米" : "";
        String width = size(p.get("specWidth")), height = size(p.get("specHeight"));
        if (!width.equals("-") || !height.equals("-")) {
            spec += " " + width + "×" + height + "毫米";
        }
        List<String> keys = Arrays.asList("数量", "规格", "交货日期", "交货地");
        List<String> values = Arrays.asList(p.getOrDefault("pQuantity", "") + unit, spec,
                p.containsKey("dDay") ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(Call.num(p.get("dDay")))) : "",
                areaName(p.get("dAreaId")));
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

    /** A width or thickness in mm, "-" when none was given (the app sends 0 for none). */
    private static String size(Object mm) {
        return mm == null || new BigDecimal(String.valueOf(mm)).signum() == 0 ? "-" : String.valueOf(mm);
    }

    /** "1200-1500" from fen, one of them alone when the other is missing, "" when neither is given. */
    private static String priceRange(Object floor, Object peak) {
        String low = floor == null ? "" : Trade.money(Call.num(floor)), high = peak == null ? "" : Trade.money(Call.num(peak));
        if (low.isEmpty()) {
            return high;
        }
        return high.isEmpty() || low.equals(high) ? low : low + "-" + high;
    }

    private String areaName(Object areaId) {
        Map<String, Object> a = store.where("area", "areaid", areaId).stream().findFirst().orElse(null);
        return a == null ? "" : String.valueOf(a.get("areaname"));
    }

    private List<Object> followed(Call c) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : newest(store.where("focus", "userId", c.uid(), "type", c.p("type")))) {
            String type = String.valueOf(f.get("type"));
            Map<String, Object> item = type.equals("wgoods") ? followedGoods(store.get("wgoods", f.get("itemid")))
                    : type.equals("wpurchase") ? followedPurchase(store.get("wpurchase", f.get("itemid")))
                    : type.equals("sell") ? spOrNull("supply", f.get("itemid"), c)
                    : type.equals("buy") ? spOrNull("purchase", f.get("itemid"), c)
                    : type.equals("company") ? company(store.get("user", f.get("itemid"))) : f;
            if (item != null) {
                out.add(item);
            }
        }
        return out;
    }

    /** A followed source; one no longer on sale carries the expired marker the collection reads (iconUrl). */
    private Map<String, Object> followedGoods(Map<String, Object> g) {
        if (g == null) {
            return null;
        }
        Map<String, Object> out = new LinkedHashMap<>(g);
        out.put("iconUrl", Call.num(g.get("status")) == 1 ? "" : server.baseUrl() + "/static/expired.png");
        return out;
    }

    /** A followed purchase; a closed or completed one carries the expired marker (statusIcon). */
    private Map<String, Object> followedPurchase(Map<String, Object> p) {
        if (p == null) {
            return null;
        }
        Map<String, Object> out = new LinkedHashMap<>(p);
        long status = Call.num(p.get("status"));
        out.put("statusIcon", status == 2 || status == 3 ? "" : server.baseUrl() + "/static/expired.png");
        return out;
    }

    private Map<String, Object> spOrNull(String table, Object itemid, Call c) {
        Map<String, Object> r = store.get(table, itemid);
        return r == null ? null : sp(r, c);
    }

    private Map<String, Object> company(Map<String, Object> u) {
        return u == null ? null : StubServer.map("userid", u.get("userid"), "company", u.get("company"), "mobile", u.get("mobile"),
                "thumb", u.get("thumb"), "sell_score", 0, "is_focus", 1, "keyword", "", "truename", u.get("truename"),
                "telephone", u.get("mobile"), "vtruename", u.get("vtruename"), "vcompany", u.get("vcompany"), "vbank", u.get("vbank"));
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
        // the legacy supply and purchase lists; the goods search keeps to the type's family of categories
        boolean legacy = type.equals("supply") || type.equals("purchase");
        long family = family(type);
        for (Map<String, Object> r : legacy ? store.table(type) : store.where("wgoods", "status", 1)) {
            if (family != 0 && Call.num(r.get("parentid")) != family && Call.num(r.get("catId")) != family) {
                continue;
            }
            for (Object v : r.values()) {
                if (v instanceof String && ((String) v).contains(kw)) {
                    out.add(legacy ? sp(r, c) : r);
                    break;
                }
            }
        }
        return newest(out);
    }

    /** The top category a search type of the search screen stands for (0 for none). */
    private static long family(String type) {
        switch (type) {
            case "crude":
                return 1820;
            case "timber":
                return 1830;
            case "manmade":
                return 1880;
            case "landscape":
                return 1890;
            default:
                return 0;
        }
    }

    /** A legacy supply or purchase record as the lists show it, with whether the caller follows it. */
    private Map<String, Object> sp(Map<String, Object> r, Call c) {
        Map<String, Object> out = new LinkedHashMap<>(r);
        Map<String, Object> u = c.userOrNull();
        String type = store.table("supply").contains(r) ? "sell" : "buy";
        out.put("is_focus", u == null ? 0 : store.where("focus", "userId", u.get("userid"), "type", type, "itemid", r.get("itemid")).size());
        return out;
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

    /** The nodes under the parent, each with its own children. */
    private List<Object> nodeTree(String parent) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : store.where("node", "parent", parent)) {
            Map<String, Object> copy = new LinkedHashMap<>(n);
            copy.put("children", nodeTree(String.valueOf(n.get("mark"))));
            out.add(copy);
        }
        return out;
    }

    /** The menu entries picked on the edit screen, in the order of aidlist. */
    private List<Object> selectedMenus(Call c) {
        Map<String, Object> menu = Store.cast(store.refs.get("button"));
        List<Object> out = new ArrayList<>();
        for (String aid : c.p("aidlist").split(",")) {
            search:
            for (Map.Entry<String, Object> section : menu.entrySet()) {
                if (section.getValue() instanceof List && !section.getKey().equals("myhomepage")) {
                    for (Object o : (List<?>) section.getValue()) {
                        if (aid.equals(Store.cast(o).get("aid"))) {
                            out.add(o);
                            break search;
                        }
                    }
                }
            }
        }
        return out;
    }
}
