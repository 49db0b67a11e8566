// Stand-in for the app's backend: the purchase-order cart, goods orders and their after-sales.
package com.lantatia.emulian.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantatia.emulian.stub.StubServer.Call;
import com.lantatia.emulian.stub.StubServer.Fail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders ("worder") carry a buyer and a seller status. A normal order:
 * (1,0) wait pay → deposit paid (1,2) → packed (1,3) → balance paid, or full pay at once, (3,3)
 * → delivered (4,4) → receipt confirmed (5,5), when the paid money goes to the seller; (6,6)
 * cancelled, (8,8) refunded. A fast order (orderType FAST, no payment in the app): (0,0) wait for
 * the seller → (5,5) confirmed, (6,6) cancelled by the buyer, (7,7) rejected by the seller.
 * After-sales ("asorder"): 1 applied, 3 refunded, 4 refused, 5 closed.
 */
final class Trade implements StubServer.Handler {

    private final StubServer server;
    private final Store store;

    Trade(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public Object handle(String path, Call c) {
        switch (path) {
            // ---- cart ----
            case "add/cartwgoods":
                return addToCart(c);
            case "upd/cartwgoods": {
                Map<String, Object> line = cartLine(c, c.p("id_cart_wgoods"));
                if (Call.dbl(c.p("quantity")) <= 0) {
                    throw new Fail(10030, "数量不正确");
                }
                line.put("quantity", c.p("quantity"));
                return true;
            }
            case "del/cartwgoods":
                store.table("cartwgoods").remove(cartLine(c, c.p("id_cart_wgoods")));
                return true;
            case "one/cart":
                return StubServer.map("sellerList", sellerList(store.where("cartwgoods", "userId", c.uid())));
            case "preorders/cartwgoods": {
                List<Map<String, Object>> lines = new ArrayList<>();
                for (String id : c.p("cartWGoodsIdLst").split(",")) {
                    lines.add(cartLine(c, id.trim()));
                }
                return StubServer.map("sellerList", sellerList(lines));
            }
            case "lst/cart":
                return store.where("cart", "userId", c.uid());
            case "del/cart": {
                int uid = c.uid();
                store.table("cart").removeAll(c.p("clear").equals("1") ? store.where("cart", "userId", uid)
                        : store.where("cart", "userId", uid, "itemid", c.p("itemid")));
                return true;
            }

            // ---- orders ----
            case "add/worder":
                return createOrder(c);
            case "fastadd/worder":
                return fastOrders(c);
            case "lst/worder":
                return Store.page(orderList(c), c);
            case "lstnum/worder":
                return counts(c);
            case "one/worder":
                return orderInfo(order(c), c);
            case "one/wsnapshot": {
                // the goods of the order, for its parties
                Map<String, Object> o = order(c);
                if (Call.num(o.get("buyerId")) != c.uid() && Call.num(o.get("sellerId")) != c.uid()) {
                    throw new Fail(10003, "无权操作");
                }
                return server.goods.detail(server.goods.goods(o.get("wgoodsId")), c);
            }
            case "confirm/worder":
                return confirm(order(c), c);
            case "cancel/worder":
                return cancel(order(c), c);
            case "sendpack/worder":
            case "stockup/worder":
            case "allpaysendpack/worder":
                return sendPack(order(c), c);
            case "del/worder":
                return hide(order(c), c);
            case "upd/worder": {
                Map<String, Object> o = fastForSeller(c);
                if (c.l("orderAmount") < 0) {
                    throw new Fail(10030, "金额不正确");
                }
                o.put("totalAmount", c.l("orderAmount"));
                return c.l("orderAmount");
            }
            case "lst/worderwgoods":
                return store.where("worderwgoods", "oid", c.p("oid"));
            case "upd/worderwgoods": {
                Map<String, Object> o = fastForSeller(c);
                Map<String, Object> line = store.need("worderwgoods", c.p("id_worder_wgoods"));
                if (c.l("wgoods_price") <= 0) {
                    throw new Fail(10030, "金额不正确");
                }
                line.put("wgoods_confirmed_price", c.l("wgoods_price"));
                line.put("wgoods_confirmed_price_display", money(c.l("wgoods_price")));
                long total = 0;
                for (Map<String, Object> l : store.where("worderwgoods", "oid", o.get("oid"))) {
                    total += Math.round(Call.num(l.get("wgoods_confirmed_price")) * Call.dbl(l.get("wgoods_orders_quantity")));
                }
                o.put("totalAmount", total);
                return total;
            }
            case "dealtype/worder":
                return store.table("dealtype");
            case "shippingtype/worder":
                return store.table("shippingtype");
            case "depositelst/worder":
                return store.table("deposit");
            case "reasonlst/worder":
                return store.where("reasons", "reasonType", c.p("reasonType"));
            case "lst/compybankcard": {
                Map<String, Object> g = server.goods.goods(c.p("wgoodsId"));
                Map<String, Object> acc = server.accounts.find((int) Call.num(g.get("userId")), "corAccount");
                if (acc == null || Call.num(acc.get("status")) != 3) {
                    return store.table("platformAccount");
                }
                Map<String, Object> seller = store.need("user", g.get("userId"));
                return Arrays.asList(StubServer.map("companyName", seller.get("company"), "cAccBankName", acc.get("cAccBankName"),
                        "cAccBankBranch", acc.get("cAccBankBranch"), "cAccountNum", acc.get("cAccountNum")));
            }
            case "upd/coupon": {
                Map<String, Object> coupon = store.need("coupon", c.p("itemid"));
                Store.own(coupon, c);
                coupon.put("status", 1);
                coupon.put("oid", c.p("oid"));
                return true;
            }

            // ---- after-sales ----
            case "add/asorder":
                // the apply screen's cancel sends the order's id as asoId and no oid
                return c.p("oid").isEmpty() ? cancelApplication(store.need("worder", c.p("asoId")), c) : applyRefund(c);
            case "one/asorder":
                return aso(c);
            case "upd/asorder": {
                Map<String, Object> a = aso(c);
                Map<String, Object> o = store.need("worder", a.get("oid"));
                mustBe(o, "buyerId", c);
                a.put("amount", checkRefund(o, c.p("amount")));
                a.put("reason", c.p("reason"));
                a.put("note", c.p("note"));
                setAso(o, a, 1);
                return true;
            }
            case "confirmrefund/asorder": {
                Map<String, Object> a = aso(c);
                Map<String, Object> o = store.need("worder", a.get("oid"));
                mustBe(o, "sellerId", c);
                if (Call.num(a.get("asoStatus")) != 1) {
                    throw new Fail(10040, "售后单状态已变更");
                }
                long amount = Call.num(a.get("amount"));
                server.wallet.credit((int) Call.num(o.get("buyerId")), amount, "订单退款");
                o.put("paidAmount", Call.num(o.get("paidAmount")) - amount);
                setAso(o, a, 3);
                status(o, 8, 8);
                return true;
            }
            case "refuserefund/asorder": {
                Map<String, Object> a = aso(c);
                Map<String, Object> o = store.need("worder", a.get("oid"));
                mustBe(o, "sellerId", c);
                a.put("refuseReason", c.p("reason"));
                a.put("refuseNote", c.p("note"));
                setAso(o, a, 4);
                return true;
            }
            case "del/asorder":
                return cancelApplication(store.need("worder", aso(c).get("oid")), c);

            // ---- the older trade orders (mid-based) ----
            case "ooffer/order":
            case "osend/order":
            case "ostockup/order":
            case "ocomment/order":
            case "ocancel/order":
            case "orefund/order":
                return legacyStep(c);
            case "opayment/order":
                return legacyPay(c);
            case "add/poffer":
                // the offer is kept like any record; the app takes only the body true
                store.generic(c);
                return true;
            default:
                return StubServer.NONE;
        }
    }

    static String money(long cents) {
        return String.format("%.2f", cents / 100.0);
    }

    /** Yuan text (prices, deposits, coupons) to fen. */
    static long cents(Object yuan) {
        return Math.round(Call.dbl(yuan) * 100);
    }

    /** A quantity as the client wrote it: 5 rather than 5.0. */
    private static String qty(double q) {
        return q == Math.rint(q) ? String.valueOf((long) q) : String.valueOf(q);
    }

    // ---- cart ----

    private Object addToCart(Call c) {
        int uid = c.uid();
        Map<String, Object> g = server.goods.goods(c.p("wgoodsId"));
        if (Call.num(g.get("status")) != 1) {
            throw new Fail(10031, "货源已下架");
        }
        if (Call.num(g.get("userId")) == uid) {
            throw new Fail(10032, "不能购买自己的货源");
        }
        if (Call.dbl(c.p("quantity")) <= 0) {
            throw new Fail(10030, "数量不正确");
        }
        List<Map<String, Object>> same = store.where("cartwgoods", "userId", uid, "wgoodsId", g.get("wgoodsId"));
        if (!same.isEmpty()) {
            Map<String, Object> line = same.get(0);
            line.put("quantity", qty(Call.dbl(line.get("quantity")) + Call.dbl(c.p("quantity"))));
            return line;
        }
        return store.insert("cartwgoods", StubServer.map("userId", uid, "wgoodsId", g.get("wgoodsId"), "catId", g.get("catId"),
                "sellerId", g.get("userId"), "quantity", c.p("quantity")));
    }

    private Map<String, Object> cartLine(Call c, String id) {
        Map<String, Object> line = store.need("cartwgoods", id);
        Store.own(line, c);
        return line;
    }

    /** Cart lines grouped by seller, each seller with its goods. */
    private List<Object> sellerList(List<Map<String, Object>> lines) {
        Map<Object, Map<String, Object>> sellers = new LinkedHashMap<>();
        for (Map<String, Object> line : lines) {
            Map<String, Object> g = store.get("wgoods", line.get("wgoodsId"));
            if (g == null) {
                continue;
            }
            Map<String, Object> seller = sellers.computeIfAbsent(line.get("sellerId"), id -> {
                Map<String, Object> u = store.get("user", id);
                return StubServer.map("id_seller", id, "name_seller", u == null ? "平台自营" : u.get("nickname"),
                        "thumb_seller", u == null ? "" : u.get("thumb"), "remark", "", "wgoodsList", new ArrayList<>());
            });
            long price = Call.num(g.get("priceCents"));
            double qty = Call.dbl(line.get("quantity"));
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) seller.get("wgoodsList");
            list.add(StubServer.map("id_cart_wgoods", line.get("id_cart_wgoods"), "id_seller", line.get("sellerId"),
                    "wgoodsId", g.get("wgoodsId"), "catId", g.get("catId"), "wgoodsTitle", g.get("catname"),
                    "wgoodsThumb", g.get("thumb"), "wgoodsPrice", price, "wgoodsPriceDisplay", money(price),
                    "wgoodsQuantity", qty, "wgoodsUnit", g.getOrDefault("pUnit", ""),
                    "wgoods_spec_key", g.get("meta_listGrp_name"), "wgoods_spec_value", g.get("meta_listGrp_value"),
                    "amount", Math.round(price * qty) / 100.0));
        }
        return new ArrayList<>(sellers.values());
    }

    // ---- orders ----

    private Map<String, Object> order(Call c) {
        return store.need("worder", c.any("oid", "id_worder"));
    }

    private static void status(Map<String, Object> o, int buyer, int seller) {
        o.put("buyerOrderStatus", buyer);
        o.put("sellerOrderStatus", seller);
        o.put("changeTime", System.currentTimeMillis());
    }

    private static int bs(Map<String, Object> o) {
        return (int) Call.num(o.get("buyerOrderStatus"));
    }

    private static int ss(Map<String, Object> o) {
        return (int) Call.num(o.get("sellerOrderStatus"));
    }

    private static void mustBe(Map<String, Object> o, String party, Call c) {
        if (Call.num(o.get(party)) != c.uid()) {
            throw new Fail(10003, "无权操作");
        }
    }

    private Map<String, Object> fastForSeller(Call c) {
        Map<String, Object> o = order(c);
        mustBe(o, "sellerId", c);
        if (!"FAST".equals(o.get("orderType")) || ss(o) != 0) {
            throw new Fail(10041, "订单状态已变更");
        }
        return o;
    }

    private Map<String, Object> address(Call c, String addrId) {
        Map<String, Object> a = store.get("address", addrId);
        if (a == null || Call.num(a.get("userId")) != c.uid()) {
            throw new Fail(10033, "请选择收货地址");
        }
        return a;
    }

    private Map<String, Object> newOrder(Map<String, Object> g, int buyer, Map<String, Object> addr, String type) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderType", type);
        o.put("buyerId", buyer);
        o.put("sellerId", Call.num(g.get("userId")));
        o.put("wgoodsId", g.get("wgoodsId"));
        o.put("catId", g.get("catId"));
        o.put("catName", g.get("catname"));
        o.put("wgoodsTitle", g.get("catname"));
        o.put("imageUrl", g.get("thumb"));
        o.put("pUnit", g.getOrDefault("pUnit", ""));
        o.put("price", Call.num(g.get("priceCents")));
        o.put("addrId", addr.get("itemid"));
        o.put("consignee", addr.get("truename"));
        o.put("contractPhone", addr.get("mobile"));
        o.put("address", addr.get("address"));
        o.put("paidAmount", 0L);
        o.put("isRefund", 0);
        o = store.insert("worder", o);
        o.put("wgoodsOrderSeqId", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", Call.num(o.get("oid"))));
        return o;
    }

    private Object createOrder(Call c) {
        int uid = c.uid();
        if (c.l("buyerId") != uid) {
            throw new Fail(10003, "无权操作");
        }
        Map<String, Object> g = server.goods.goods(c.p("wgoodsId"));
        if (Call.num(g.get("status")) != 1) {
            throw new Fail(10031, "货源已下架");
        }
        if (Call.num(g.get("userId")) == uid) {
            throw new Fail(10032, "不能购买自己的货源");
        }
        double qty = Call.dbl(c.p("requireQuantity"));
        double stock = Call.dbl(g.get("stockNum"));
        if (qty <= 0 || (stock > 0 && qty > stock)) {
            throw new Fail(10034, "采购数量不正确");
        }
        Map<String, Object> addr = address(c, c.p("addrId"));
        long amount = Math.round(Call.num(g.get("priceCents")) * qty);
        long discount = cents(c.p("discountAmount"));
        if (discount > 0) {
            Map<String, Object> coupon = null;
            for (Map<String, Object> k : store.where("coupon", "userId", uid, "status", 0)) {
                coupon = cents(k.get("amount")) == discount ? k : coupon;
            }
            if (coupon == null) {
                throw new Fail(501, "无效的优惠券");
            }
            coupon.put("status", 1);
            amount = Math.max(0, amount - discount);
        }
        int payType = c.i("wPayType");
        long deposit = 0;
        if (payType == 0) {
            deposit = cents(c.p("depositAmount"));
            boolean offered = false;
            for (Map<String, Object> d : store.table("deposit")) {
                offered |= cents(d.get("depositeAmount")) == deposit;
            }
            if (!offered) {
                throw new Fail(10035, "定金金额不正确");
            }
            deposit = Math.min(deposit, amount);
        }
        Map<String, Object> o = newOrder(g, uid, addr, "NORMAL");
        o.put("requireQuantity", c.p("requireQuantity"));
        o.put("discountAmount", discount);
        o.put("amount", amount);
        o.put("wPayType", payType);
        o.put("depositAmount", deposit);
        o.put("shippingType", c.p("shippingType"));
        o.put("wpurchaseId", c.p("wpurchaseId"));
        status(o, 1, 0);
        server.social.notify(o.get("sellerId"), "新订单", "您有新的订单 " + o.get("wgoodsOrderSeqId") + "，等待买家付款");
        if (!c.p("cartWGoodsId").isEmpty()) {
            store.table("cartwgoods").removeAll(store.where("cartwgoods", "userId", uid, "id_cart_wgoods", c.p("cartWGoodsId")));
        }
        return StubServer.map("oid", o.get("oid"), "amount", amount, "depositAmount", deposit, "addTime", o.get("addTime"),
                "wgoodsOrderSeqId", o.get("wgoodsOrderSeqId"));
    }

    /** FAST orders from the cart (one per seller) or from a goods page; the ordered cart lines go. */
    private Object fastOrders(Call c) {
        int uid = c.uid();
        Map<String, Object> addr = address(c, c.p("addrId"));
        List<Object> oids = new ArrayList<>();
        if ("CART".equals(c.p("ordersLocation"))) {
            JsonElement info = c.json != null ? c.json.get("preOrdersWGooodInfo") : JsonParser.parseString(c.p("preOrdersWGooodInfo"));
            JsonArray sellers = info == null || !info.isJsonArray() ? new JsonArray() : info.getAsJsonArray();
            for (JsonElement e : sellers) {
                JsonObject s = e.getAsJsonObject();
                List<Map<String, Object>> lines = new ArrayList<>();
                for (String id : s.get("cartWGoodsIdLst").getAsString().split(",")) {
                    Map<String, Object> line = cartLine(c, id.trim());
                    if (Call.num(line.get("sellerId")) != s.get("sellerId").getAsLong()) {
                        throw new Fail(10036, "采购单信息有误");
                    }
                    lines.add(line);
                }
                oids.add(fastOrder(c, uid, addr, lines, s.has("remark") ? s.get("remark").getAsString() : ""));
                store.table("cartwgoods").removeAll(lines);
            }
        } else {
            Map<String, Object> line = StubServer.map("wgoodsId", c.p("wgoodsId"), "quantity", c.p("requireQuantity"));
            oids.add(fastOrder(c, uid, addr, Arrays.asList(line), c.p("remark")));
        }
        if (oids.isEmpty()) {
            throw new Fail(10036, "采购单信息有误");
        }
        return StubServer.map("oids", oids);
    }

    private Object fastOrder(Call c, int uid, Map<String, Object> addr, List<Map<String, Object>> lines, String remark) {
        Map<String, Object> first = server.goods.goods(lines.get(0).get("wgoodsId"));
        if (Call.num(first.get("userId")) == uid) {
            throw new Fail(10032, "不能购买自己的货源");
        }
        for (Map<String, Object> line : lines) {
            if (Call.num(server.goods.goods(line.get("wgoodsId")).get("status")) != 1) {
                throw new Fail(10031, "货源已下架");
            }
            if (Call.dbl(line.get("quantity")) <= 0) {
                throw new Fail(10034, "采购数量不正确");
            }
        }
        Map<String, Object> o = newOrder(first, uid, addr, "FAST");
        long total = 0;
        double qty = 0;
        for (Map<String, Object> line : lines) {
            Map<String, Object> g = server.goods.goods(line.get("wgoodsId"));
            double q = Call.dbl(line.get("quantity"));
            long price = Call.num(g.get("priceCents"));
            store.insert("worderwgoods", StubServer.map("oid", o.get("oid"), "wgoodsId", g.get("wgoodsId"), "catId", g.get("catId"),
                    "wgoods_title", g.get("catname"), "wgoods_title_icon", "", "wgoods_thumb", g.get("thumb"), "wgoods_unit", g.getOrDefault("pUnit", ""),
                    "wgoods_orders_quantity", line.get("quantity"), "wgoods_quantity", line.get("quantity"),
                    "wgoods_orders_price", price, "wgoods_orders_price_display", money(price), "wgoods_price", price, "wgoods_price_display", money(price),
                    "wgoods_confirmed_price", price, "wgoods_confirmed_price_display", money(price), "status_woder_wgoods", 1,
                    "wgoods_spec_key_list", g.get("meta_listGrp_name"), "wgoods_spec_value_list", g.get("meta_listGrp_value")));
            total += Math.round(price * q);
            qty += q;
        }
        o.put("requireQuantity", qty(qty));
        o.put("ordersAmount", total);
        o.put("totalAmount", total);
        o.put("amount", total);
        o.put("remark", remark);
        o.put("dealType", dealName(c.p("dealType")));
        o.put("shippingType", c.p("shippingType"));
        status(o, 0, 0);
        server.social.notify(o.get("sellerId"), "新订单", "您有新的采购订单 " + o.get("wgoodsOrderSeqId") + "，请确认");
        return o.get("oid");
    }

    private String dealName(String key) {
        for (Map<String, Object> d : store.where("dealtype", "config_key", key)) {
            return String.valueOf(d.get("config_name"));
        }
        return key;
    }

    private List<Map<String, Object>> orderList(Call c) {
        int uid = c.uid();
        boolean buyer = !"seller".equals(c.p("userType"));
        boolean fast = "FAST".equals(c.p("orderType"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : Goods.newest(store.table("worder"))) {
            if (Call.num(o.get(buyer ? "buyerId" : "sellerId")) == uid && fast == "FAST".equals(o.get("orderType"))
                    && o.get(buyer ? "buyerDel" : "sellerDel") == null && inTab(o, c.p("orderStatus"), buyer)) {
                out.add(fast ? fastView(o, buyer) : listView(o, buyer));
            }
        }
        return out;
    }

    /** The tabs: A wait pay / wait packing, B wait delivery, C delivered, D done, E after-sales; FAST ones by name. */
    private static boolean inTab(Map<String, Object> o, String tab, boolean buyer) {
        int b = bs(o), s = ss(o);
        switch (tab) {
            case "A":
                return buyer ? b == 1 : b == 1 && s == 2;
            case "B":
                return buyer ? b == 3 : (b == 1 && s == 3) || (b == 3 && s == 3);
            case "C":
                return b == 4;
            case "D":
                return b == 5;
            case "E":
                return o.get("asoId") != null;
            case "WAIT_CONFIRM":
                return b == 0;
            case "CONFIRMED":
                return b == 5;
            case "CANCELED":
                return b == 6 || b == 7;
            default:
                return true;
        }
    }

    private Object counts(Call c) {
        int uid = c.uid();
        Map<String, Object> out = new LinkedHashMap<>();
        long total = 0;
        boolean fast = "FAST".equals(c.p("orderType"));
        String[][] tabs = fast ? new String[][]{{"buyerAllNum", ""}, {"buyerWaitConfirmNum", "WAIT_CONFIRM"}, {"buyerConfirmNum", "CONFIRMED"},
                {"buyerCancelNum", "CANCELED"}, {"sellerAllNum", ""}, {"sellerWaitConfirmNum", "WAIT_CONFIRM"}, {"sellerConfirmNum", "CONFIRMED"},
                {"sellerCancelNum", "CANCELED"}}
                : new String[][]{{"buyerWaitPayNum", "A"}, {"buyerWaitDeliverNum", "B"}, {"buyerWaitReceiveNum", "C"},
                {"sellerWaitLoadPackNum", "A"}, {"sellerWaitDeliverNum", "B"}, {"sellerDeliverNum", "C"}};
        for (String[] tab : tabs) {
            long n = count(uid, tab[0].startsWith("buyer"), fast, tab[1]);
            out.put(tab[0], n);
            total += !fast || tab[1].equals("WAIT_CONFIRM") ? n : 0;
        }
        out.put("totalNum", total);
        return out;
    }

    private long count(int uid, boolean buyer, boolean fast, String tab) {
        long n = 0;
        for (Map<String, Object> o : store.table("worder")) {
            if (Call.num(o.get(buyer ? "buyerId" : "sellerId")) == uid && fast == "FAST".equals(o.get("orderType"))
                    && o.get(buyer ? "buyerDel" : "sellerDel") == null && inTab(o, tab, buyer)) {
                n++;
            }
        }
        return n;
    }

    /** What the buyer has to pay now (fen). */
    static long priceToPay(Map<String, Object> o) {
        long amount = Call.num(o.get("amount")), paid = Call.num(o.get("paidAmount"));
        if (bs(o) != 1 || ss(o) == 2) {
            return 0;
        }
        if (ss(o) == 0 && Call.num(o.get("wPayType")) == 0) {
            return Call.num(o.get("depositAmount")) - paid;
        }
        return amount - paid;
    }

    private static String statusName(Map<String, Object> o, boolean buyer) {
        int b = bs(o), s = ss(o);
        if ("FAST".equals(o.get("orderType"))) {
            return b == 0 ? (buyer ? "卖家待确认" : "待确认") : b == 5 ? (buyer ? "卖家已确认" : "已确认") : "已取消";
        }
        if (o.get("asoId") != null && Call.num(o.get("asoStatus")) != 5 && b < 5) {
            return Call.num(o.get("asoStatus")) == 4 ? "已拒绝退款" : "售后中";
        }
        switch (b * 10 + s) {
            case 10:
                return "待付款";
            case 12:
                return buyer ? "待卖家装车" : "待装车";
            case 13:
                return buyer ? "待付尾款" : "待买家付尾款";
            case 33:
                return "待发货";
            case 44:
                return buyer ? "待收货" : "已发货";
            case 55:
                return "已完成";
            case 66:
                return "已取消";
            default:
                return "已退款";
        }
    }

    private Map<String, Object> party(Object userId) {
        Map<String, Object> u = store.get("user", userId);
        return u == null ? StubServer.map("nickname", "平台自营", "mobile", "", "thumb", "") : u;
    }

    private Map<String, Object> listView(Map<String, Object> o, boolean buyer) {
        Map<String, Object> v = new LinkedHashMap<>(o);
        Map<String, Object> b = party(o.get("buyerId")), s = party(o.get("sellerId"));
        v.put("buyerName", b.get("nickname"));
        v.put("buyerMobile", b.get("mobile"));
        v.put("sellerName", s.get("nickname"));
        v.put("sellerMobile", s.get("mobile"));
        v.put("orderStatusName", statusName(o, buyer));
        v.put("priceToPay", priceToPay(o));
        v.put("paymentAmount", money(Call.num(o.get("paidAmount"))));
        v.put("deposit", o.get("depositAmount"));
        v.put("priceDisplay", money(Call.num(o.get("price"))) + "/" + o.get("pUnit"));
        v.put("requireQuantityDisplay", o.get("requireQuantity") + String.valueOf(o.get("pUnit")));
        Map<String, Object> g = store.get("wgoods", o.get("wgoodsId"));
        v.put("wgoodsSpec", g == null ? "" : String.join(" ", strings(g.get("meta_listGrp_value"))));
        return v;
    }

    @SuppressWarnings("unchecked")
    private static List<String> strings(Object o) {
        return o instanceof List ? (List<String>) o : new ArrayList<>();
    }

    private Map<String, Object> fastView(Map<String, Object> o, boolean buyer) {
        Map<String, Object> v = listView(o, buyer);
        Map<String, Object> b = party(o.get("buyerId")), s = party(o.get("sellerId"));
        v.put("buyerThumb", b.get("thumb"));
        v.put("sellerThumb", s.get("thumb"));
        v.put("amount", o.get("totalAmount"));
        v.put("wOrderWGoodsList", store.where("worderwgoods", "oid", o.get("oid")));
        return v;
    }

    /** The detail page of either kind, for the caller's side. */
    private Object orderInfo(Map<String, Object> o, Call c) {
        int uid = c.uid();
        boolean buyer = Call.num(o.get("buyerId")) == uid;
        if (!buyer && Call.num(o.get("sellerId")) != uid) {
            throw new Fail(10003, "无权操作");
        }
        Map<String, Object> v = "FAST".equals(o.get("orderType")) ? fastView(o, buyer) : listView(o, buyer);
        Map<String, Object> s = party(o.get("sellerId"));
        v.put("buyerOrderStatusName", statusName(o, true));
        v.put("sellerOrderStatusName", statusName(o, false));
        v.put("buyerInfo", StubServer.map("contactName", o.get("consignee"), "mobile", o.get("contractPhone"), "address", o.get("address")));
        v.put("buyerInfoKey", Arrays.asList("收货人", "联系电话", "收货地址"));
        v.put("buyerInfoValue", Arrays.asList(o.get("consignee"), o.get("contractPhone"), o.get("address")));
        v.put("sellerInfoKey", Arrays.asList("卖家", "联系电话", "公司"));
        v.put("sellerInfoValue", Arrays.asList(s.get("nickname"), s.get("mobile"), s.getOrDefault("company", "")));
        v.put("amountInfoKey", Arrays.asList("货款", "定金", "已付", "待付"));
        v.put("amountInfoValue", Arrays.asList(money(Call.num(o.get("amount"))), money(Call.num(o.get("depositAmount"))),
                money(Call.num(o.get("paidAmount"))), money(priceToPay(o))));
        Map<String, Object> g = store.get("wgoods", o.get("wgoodsId"));
        v.put("wgoodsSpecInfoKey", strings(g == null ? null : g.get("meta_listGrp_name")));
        v.put("wgoodsSpecInfoValue", strings(g == null ? null : g.get("meta_listGrp_value")));
        v.put("expressInfoKey", Arrays.asList("司机", "电话", "车牌号"));
        v.put("expressInfoValue", Arrays.asList(o.getOrDefault("expressDriverName", ""), o.getOrDefault("expressMobile", ""),
                o.getOrDefault("expressCarNum", "")));
        v.put("expressImageArray", o.getOrDefault("expressImageArray", new ArrayList<>()));
        v.put("otherInfoKey", Arrays.asList("订单编号", "下单时间", "交易方式"));
        v.put("otherInfoValue", Arrays.asList(o.get("wgoodsOrderSeqId"), Store.date(Call.num(o.get("addTime"))), o.getOrDefault("dealType", "")));
        Map<String, Object> a = o.get("asoId") == null ? null : store.get("asorder", o.get("asoId"));
        if (a != null) {
            v.put("afterSaleInfoKey", Arrays.asList("退款金额", "退款原因", "说明"));
            v.put("afterSaleInfoValue", Arrays.asList(money(Call.num(a.get("amount"))), a.get("reason"), a.get("note")));
            v.put("afterSaleOrder", StubServer.map("amount", Call.num(a.get("amount")) / 100.0, "reason", a.get("reason"), "note", a.get("note")));
        }
        return v;
    }

    private Object confirm(Map<String, Object> o, Call c) {
        if ("FAST".equals(o.get("orderType"))) {
            mustBe(o, "sellerId", c);
            if (bs(o) != 0) {
                throw new Fail(10041, "订单状态已变更");
            }
            status(o, 5, 5);
            lock(o);
            return true;
        }
        mustBe(o, "buyerId", c);
        if (bs(o) != 4) {
            throw new Fail(10041, "订单状态已变更");
        }
        status(o, 5, 5);
        long paid = Call.num(o.get("paidAmount"));
        if (paid > 0 && Call.num(o.get("sellerId")) > 0) {
            server.wallet.credit((int) Call.num(o.get("sellerId")), paid, "货款收入");
        }
        return true;
    }

    private Object cancel(Map<String, Object> o, Call c) {
        boolean seller = "seller".equals(c.p("role")) || Call.num(o.get("sellerId")) == c.uid();
        mustBe(o, seller ? "sellerId" : "buyerId", c);
        if ("FAST".equals(o.get("orderType"))) {
            if (bs(o) != 0) {
                throw new Fail(10041, "订单状态已变更");
            }
            status(o, seller ? 7 : 6, seller ? 7 : 6);
            lock(o);
        } else if (seller && bs(o) == 1 && ss(o) == 2) {
            // the seller cancels before packing and the paid deposit goes back to the buyer
            server.wallet.credit((int) Call.num(o.get("buyerId")), Call.num(o.get("paidAmount")), "订单退款");
            o.put("paidAmount", 0L);
            status(o, 6, 6);
        } else {
            if (bs(o) != 1 || Call.num(o.get("paidAmount")) > 0) {
                throw new Fail(10042, "订单已付款，请申请退款");
            }
            status(o, 6, 6);
        }
        o.put("cancelReason", c.p("reason"));
        o.put("cancelNote", c.p("note"));
        return true;
    }

    /** A fast order's prices are fixed once it is confirmed or cancelled. */
    private void lock(Map<String, Object> o) {
        for (Map<String, Object> line : store.where("worderwgoods", "oid", o.get("oid"))) {
            line.put("status_woder_wgoods", 0);
        }
    }

    /** The seller packs (after the deposit) or delivers (after full payment). */
    private Object sendPack(Map<String, Object> o, Call c) {
        mustBe(o, "sellerId", c);
        for (String k : new String[]{"stockupNumber", "expressDriverName", "expressMobile", "expressCarNum", "expressFee"}) {
            if (c.p.containsKey(k)) {
                o.put(k, c.p(k));
            }
        }
        List<String> images = new ArrayList<>();
        for (int i = 1; !c.p("thumb" + i).isEmpty(); i++) {
            images.add(c.p("thumb" + i));
        }
        if (!images.isEmpty()) {
            o.put("expressImageArray", images);
        }
        if (bs(o) == 1 && ss(o) == 2) {
            if (!c.p("amount").isEmpty() && c.l("amount") > 0) {
                o.put("amount", c.l("amount"));
            }
            if (priceToPayAfterPack(o) <= 0) {
                status(o, 3, 3);
            } else {
                status(o, 1, 3);
            }
        } else if (bs(o) == 3 && ss(o) == 3) {
            status(o, 4, 4);
            server.social.notify(o.get("buyerId"), "卖家已发货", "订单 " + o.get("wgoodsOrderSeqId") + " 已发货，请注意查收");
        } else {
            throw new Fail(10041, "订单状态已变更");
        }
        return true;
    }

    private static long priceToPayAfterPack(Map<String, Object> o) {
        return Call.num(o.get("amount")) - Call.num(o.get("paidAmount"));
    }

    /** Removes the order from the caller's lists once it is over. */
    private Object hide(Map<String, Object> o, Call c) {
        boolean seller = "seller".equals(c.p("userType"));
        mustBe(o, seller ? "sellerId" : "buyerId", c);
        int b = bs(o);
        Map<String, Object> a = o.get("asoId") == null ? null : store.get("asorder", o.get("asoId"));
        if (b < 5 && (a == null || Call.num(a.get("asoStatus")) != 5)) {
            throw new Fail(10043, "订单进行中，不能删除");
        }
        o.put(seller ? "sellerDel" : "buyerDel", 1);
        return true;
    }

    /** Called by the wallet when a payment for the order is settled. */
    void paid(Map<String, Object> o, long amount, String ptype) {
        o.put("paidAmount", Call.num(o.get("paidAmount")) + amount);
        o.put("payType", ptype);
        if (bs(o) == 1 && ss(o) == 0) {
            if (Call.num(o.get("wPayType")) == 0 && Call.num(o.get("paidAmount")) < Call.num(o.get("amount"))) {
                status(o, 1, 2);
            } else {
                status(o, 3, 3);
            }
        } else if (bs(o) == 1 && ss(o) == 3) {
            status(o, 3, 3);
        }
        server.social.notify(o.get("sellerId"), "买家已付款", "订单 " + o.get("wgoodsOrderSeqId") + " 已收到付款");
    }

    // ---- after-sales ----

    private Map<String, Object> aso(Call c) {
        return store.need("asorder", c.p("asoId"));
    }

    private long checkRefund(Map<String, Object> o, String amount) {
        long a = Call.num(amount);
        if (a <= 0 || a > Call.num(o.get("paidAmount"))) {
            throw new Fail(10044, "退款金额不能超过已付金额");
        }
        return a;
    }

    private Object applyRefund(Call c) {
        Map<String, Object> o = order(c);
        mustBe(o, "buyerId", c);
        int b = bs(o);
        if (Call.num(o.get("paidAmount")) <= 0 || b >= 5) {
            throw new Fail(10045, "当前订单不能申请退款");
        }
        if (o.get("asoId") != null && Call.num(store.need("asorder", o.get("asoId")).get("asoStatus")) < 3) {
            throw new Fail(10046, "已有进行中的售后单");
        }
        Map<String, Object> a = store.insert("asorder", StubServer.map("oid", o.get("oid"), "userId", c.uid(),
                "sellerId", o.get("sellerId"), "amount", checkRefund(o, c.p("amount")), "reason", c.p("reason"), "note", c.p("note")));
        setAso(o, a, 1);
        server.social.notify(o.get("sellerId"), "退款申请", "订单 " + o.get("wgoodsOrderSeqId") + " 的买家申请退款");
        return true;
    }

    /** The buyer closes the order's application; a closed one is deleted from the after-sales list. */
    private Object cancelApplication(Map<String, Object> o, Call c) {
        mustBe(o, "buyerId", c);
        if (o.get("asoId") == null) {
            throw new Fail(10047, "没有售后单");
        }
        Map<String, Object> a = store.need("asorder", o.get("asoId"));
        if (Call.num(a.get("asoStatus")) == 5) {
            a.put("buyerDel", 1);
            o.remove("asoId");
            o.remove("asoStatus");
            return true;
        }
        if (Call.num(a.get("asoStatus")) == 3) {
            throw new Fail(10040, "售后单状态已变更");
        }
        setAso(o, a, 5);
        return true;
    }

    private static void setAso(Map<String, Object> o, Map<String, Object> a, int status) {
        a.put("asoStatus", status);
        o.put("asoId", a.get("asoId"));
        o.put("asoStatus", status);
        o.put("isRefund", status == 5 ? 0 : 1);
    }

    // ---- the older trade orders ----

    private Object legacyStep(Call c) {
        Map<String, Object> o = store.need("order", c.p("id"));
        String verb = c.verb;
        for (Map.Entry<String, String> e : c.p.entrySet()) {
            if (!Store.TRANSPORT.contains(e.getKey()) && !e.getKey().equals("id") && !e.getKey().equals("username")) {
                o.put(e.getKey(), e.getValue());
            }
        }
        if (verb.equals("ocomment")) {
            o.put("buyer_star", c.l("star"));
        }
        o.put("status", verb.substring(1));
        return true;
    }

    /**
     * The buyer pays from the wallet, behind the pay password: "settle" the deposit, "all" the
     * whole offer (each with the freight), "last" the rest after the deposit. Offers are whole yuan.
     */
    private Object legacyPay(Call c) {
        int uid = c.uid();
        Map<String, Object> o = store.need("order", c.p("id"));
        server.wallet.checkPayword(uid, c.p("payword"));
        long offer = Call.num(o.get("price_offer")), settle = Call.num(o.get("price_settle")), freight = Call.num(o.get("express_price"));
        String opt = c.p("opt");
        long amount = opt.equals("last") ? offer - settle : (opt.equals("settle") ? settle : offer) + freight;
        server.wallet.debit(uid, amount * 100, "订单付款");
        o.put("payment_status", opt.equals("last") ? 2 : opt.equals("settle") ? 1 : 3);
        for (String k : new String[]{"express_buyer", "express_buyer_name", "express_buyer_mobile"}) {
            if (c.p.containsKey(k)) {
                o.put(k, c.p(k));
            }
        }
        o.put("status", "payment");
        return true;
    }
}
