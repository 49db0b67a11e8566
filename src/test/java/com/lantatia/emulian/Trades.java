package com.lantatia.emulian;

import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.until;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.RequestParams;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;

/**
 * The trade state an order test starts from (a seller's source, a buyer's address and cart),
 * made through the app's own signed calls as the user logged in at the time.
 */
public final class Trades {

    /** The reply of a call the logged-in user makes; the test fails when the server refuses it. */
    public static String call(String path, Object... kv) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < kv.length; i += 2) {
            params.put((String) kv[i], String.valueOf(kv[i + 1]));
        }
        AtomicReference<String> reply = new AtomicReference<>();
        AtomicReference<String> refused = new AtomicReference<>();
        HttpRequests.getPath(RuntimeEnvironment.getApplication(), path, params, new HttpRequests.Callback() {
            @Override
            public void onSuccess(String response) {
                reply.set(response);
            }

            @Override
            public void onFail(String msg) {
                refused.set(String.valueOf(msg));
            }
        });
        until(() -> reply.get() != null || refused.get() != null);
        if (refused.get() != null) {
            throw new AssertionError(path + ": " + refused.get());
        }
        return reply.get();
    }

    /** The logged-in seller publishes a 辐射松锯材 source at the price (yuan per m³); its wgoodsId. */
    public static int publish(String price) {
        JsonObject goods = JsonParser.parseString(call("add/wgoods.service", "catId", 183001, "price", price,
                "pUnit", "立方米", "specTypeLength", "4000", "stockNum", "500", "startSellNum", "1")).getAsJsonObject();
        return goods.get("wgoodsId").getAsInt();
    }

    /** The logged-in user adds a delivery address (太仓市); its id. */
    public static int address(String name) {
        call("add/address.service", "mid", "16", "username", MainApplication.getCurrentUser().username, "areaid", 320585,
                "truename", name, "address", "港区大道" + name.length() + "号", "postcode", "215400", "mobile", "13912345678");
        return (int) num(last(server().rows("address"), "truename", name).get("itemid"));
    }

    /** The logged-in buyer puts the quantity of the source into the cart; the cart line's id. */
    public static int cart(int wgoodsId, String quantity) {
        JsonObject line = JsonParser.parseString(call("add/cartwgoods.service", "catId", 183001, "wgoodsId", wgoodsId,
                "quantity", quantity)).getAsJsonObject();
        return line.get("id_cart_wgoods").getAsInt();
    }

    /** The logged-in buyer places a fast order of the source to the address (as from its detail page); its oid. */
    public static int fastOrder(int wgoodsId, String quantity, int addrId) {
        JsonObject reply = JsonParser.parseString(call("fastadd/worder.service", "ordersLocation", "WGOODS_DETAIL",
                "wgoodsId", wgoodsId, "catId", 183001, "requireQuantity", quantity, "addrId", addrId, "orderType", "FAST",
                "dealType", "SPOT", "shippingType", "SELLER_STOCKUP", "remark", "")).getAsJsonObject();
        return reply.getAsJsonArray("oids").get(0).getAsInt();
    }

    /** The logged-in buyer places a normal order (pay type 0 with the 1000.00 deposit, 1 in full); its oid. */
    public static int normalOrder(int wgoodsId, String quantity, int addrId, int payType) {
        JsonObject order = JsonParser.parseString(call("add/worder.service", "wgoodsId", wgoodsId, "catId", 183001,
                "buyerId", MainApplication.getCurrentUser().userid, "addrId", addrId, "requireQuantity", quantity,
                "depositAmount", payType == 0 ? "1000.00" : "0", "wPayType", payType, "amount", "0",
                "shippingType", "SELLER_STOCKUP")).getAsJsonObject();
        return order.get("oid").getAsInt();
    }

    /**
     * The logged-in buyer pays what the order asks now by bank transfer, sending a voucher, and the
     * bank confirms the transfer.
     */
    public static void payByTransfer(int oid) {
        JsonObject payment = JsonParser.parseString(call("add/porder.service", "oid", oid, "ptype", "offline")).getAsJsonObject();
        int poid = payment.get("poid").getAsInt();
        call("payoffline/porder.service", "poid", poid, "thumb1", server().baseUrl() + "/static/voucher" + poid + ".png");
        server().markPaid(poid);
    }

    /** The logged-in user sets the wallet's pay password with the SMS code sent to the mobile. */
    public static void payPassword(String password) {
        User user = MainApplication.getCurrentUser();
        call("send/sms.service", "phone", user.mobile, "template", "paywd");
        call("updpaywd/account.service", "mobile", user.mobile, "smsCode", server().smsCode(user.mobile), "newPaywd", password);
    }

    /** The logged-in user's real name is filed and approved; the user as logged in again. */
    public static User realName(String name) {
        User user = MainApplication.getCurrentUser();
        call("add/validate.service", "type", "truename", "title", name, "cerType", "1", "cerNum", "110101199001011234");
        server().approveAuth(user.userid, "truename");
        return Jobs.login(user.mobile);
    }

    /** The newest row whose field holds the value. */
    public static Map<String, Object> last(List<Map<String, Object>> rows, String field, Object value) {
        Map<String, Object> found = null;
        for (Map<String, Object> r : rows) {
            if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
                found = r;
            }
        }
        if (found == null) {
            throw new AssertionError("no row with " + field + " " + value);
        }
        return found;
    }

    public static long num(Object value) {
        return Math.round(Double.parseDouble(String.valueOf(value)));
    }

    private Trades() {
    }
}
