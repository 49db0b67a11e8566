// Stand-in for the app's backend: wallet, pay password, bank cards, payments, recharge and the credit services.
package com.lantatia.emulian.stub;

import com.lantatia.emulian.stub.StubServer.Call;
import com.lantatia.emulian.stub.StubServer.Fail;
import com.lantatia.emulian.utils.SignUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Money is in fen. A new account holds 0; only creditBalance (a test's call) and refunds or sales
 * bring money in. Payment orders ("porder") start unpaid: the balance pays behind the pay
 * password, a card payment is declined (rc 21001) and offline transfers wait for review unless a
 * test called markPaid; credit pays only within a line a test granted (grantCredit). Recharges
 * and alipay payments (logistics queries) stay unpaid unless a test called markPaid.
 */
final class Wallet implements StubServer.Handler {

    /** The ljl app id and key, one pair for every server in the JVM (the client keeps what it got). */
    private static final String LJL_APP_ID = "stub" + StubServer.code(8);
    private static final String LJL_APP_KEY = Long.toString(Math.abs(StubServer.RANDOM.nextLong()), 36);

    private final StubServer server;
    private final Store store;

    Wallet(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public Object handle(String path, Call c) {
        switch (path) {
            case "one/account":
                return account(self(c));
            case "lst/ledger":
                return Store.page(Goods.newest(store.where("ledger", "userId", c.uid())), c);
            case "issetpaywd/account": {
                int uid = c.uid();
                if (cards(uid).isEmpty()) {
                    throw new Fail(14008, "请先绑定银行卡");
                }
                if (store.need("user", uid).get("paywd") == null) {
                    throw new Fail(14009, "请先设置支付密码");
                }
                return true;
            }
            case "updpaywd/account": {
                Map<String, Object> u = store.need("user", self(c));
                if (!c.p("mobile").equals(u.get("mobile"))) {
                    throw new Fail(10052, "请使用绑定的手机号");
                }
                server.accounts.checkCode(c.p("mobile"), c.p("smsCode"));
                if (c.p("newPaywd").isEmpty()) {
                    throw new Fail(10053, "请输入支付密码");
                }
                u.put("paywd", c.p("newPaywd"));
                return true;
            }
            case "cash/account":
                return withdraw(c);

            // ---- bank cards ----
            case "add/bankcard":
                return bindCard(c);
            case "confirmcard/bankcard": {
                Map<String, Object> card = card(c);
                server.accounts.checkCode(String.valueOf(card.get("bankMobile")), c.p("smsCode"));
                card.put("status", 1);
                Map<String, Object> v = cardView(card);
                v.put("isSetPaywd", store.need("user", card.get("userId")).get("paywd") == null ? 0 : 1);
                return v;
            }
            case "lst/bankcard": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> card : cards(c.uid())) {
                    out.add(cardView(card));
                }
                return out;
            }
            case "del/bankcard":
                store.table("bankcard").remove(card(c));
                return true;

            // ---- payments ----
            case "add/porder":
                return createPayment(c);
            case "one/porder":
                return porder(c);
            case "paybalance/porder": {
                Map<String, Object> po = unpaid(c, "balance");
                checkPayword(c.uid(), c.p("payword"));
                debit(c.uid(), Call.num(po.get("amountTotal")), "订单付款");
                settle((int) Call.num(po.get("poid")), "balance");
                return payResult(po);
            }
            case "paybankcard/porder": {
                Map<String, Object> po = porder(c);
                Map<String, Object> card = store.need("bankcard", po.get("bankcardId"));
                server.accounts.checkCode(String.valueOf(card.get("bankMobile")), c.p("smsCode"));
                if (Call.num(po.get("status")) != 1) {
                    throw new Fail(21001, "银行卡支付失败：发卡行拒绝交易");
                }
                return payResult(po);
            }
            case "payoffline/porder": {
                Map<String, Object> po = unpaid(c, "offline");
                List<String> thumbs = new ArrayList<>();
                for (int i = 1; !c.p("thumb" + i).isEmpty(); i++) {
                    thumbs.add(c.p("thumb" + i));
                }
                if (thumbs.isEmpty()) {
                    throw new Fail(10054, "请上传付款凭证");
                }
                po.put("thumb", thumbs);
                po.put("status", 2);
                return true;
            }
            case "one/paycert": {
                // the transfer vouchers of the order's offline payment; none before one was made
                List<Map<String, Object>> rows = Goods.newest(store.where("porder", "oid", c.p("oid"), "ptype", "offline"));
                if (rows.isEmpty()) {
                    return StubServer.map("oid", c.p("oid"), "thumb", new ArrayList<>());
                }
                Map<String, Object> po = rows.get(0);
                return StubServer.map("poid", po.get("poid"), "status", po.get("status"), "thumb", po.getOrDefault("thumb", new ArrayList<>()));
            }

            // ---- recharge ----
            case "add/charge": {
                int uid = c.uid();
                if (c.l("amount") <= 0) {
                    throw new Fail(10055, "请输入充值金额");
                }
                return store.insert("charge", StubServer.map("userId", uid, "amount", c.l("amount"), "bank", c.p("bank"),
                        "mobile", c.p("mobile"), "status", 0, "statusName", "未支付"));
            }
            case "one/charge": {
                Map<String, Object> ch = store.need("charge", c.p("order_seq_id"));
                Store.own(ch, c);
                return ch;
            }

            // ---- XM credit ----
            case "one/creditaccount":
                return xmAccount(self(c));
            case "add/creditaccount": {
                Map<String, Object> acc = xmAccount(self(c));
                if (Call.num(acc.get("infoCheckStatus")) == 2) {
                    throw new Fail(10060, "授信已开通");
                }
                applyInfo(acc, c);
                acc.put("infoCheckStatus", 1);
                acc.put("isChecking", 1);
                acc.put("editTime", System.currentTimeMillis());
                return acc;
            }
            case "ccheck/creditinfo": {
                Map<String, Object> tn = server.accounts.find(self(c), "truename");
                Map<String, Object> out = new LinkedHashMap<>();
                String[][] sides = {{"POSITIVE", "image1"}, {"NEGATIVE", "image2"}, {"PORTRAIT", "image3"}};
                for (String[] side : sides) {
                    boolean ok = tn != null && tn.get(side[1]) != null;
                    out.put(side[0], StubServer.GSON.toJson(StubServer.map("code", ok ? 200 : 400, "msg", ok ? "识别成功" : "请先完成实名认证")));
                }
                return out;
            }
            case "add/lorder":
                return xmPay(c);
            case "one/lorder": {
                Map<String, Object> loan = store.need("lorder", c.p("loid"));
                Store.own(loan, c);
                // with the goods order the loan paid
                Map<String, Object> out = new LinkedHashMap<>(loan);
                if ("worder".equals(store.need("porder", loan.get("poid")).get("biz"))) {
                    Map<String, Object> o = store.need("worder", loan.get("woid"));
                    out.put("wOrder", StubServer.map("oid", o.get("oid"), "wgoodsOrderSeqId", o.get("wgoodsOrderSeqId"),
                            "stockupNumber", o.get("requireQuantity"), "amount", o.get("amount")));
                }
                return out;
            }
            case "prequery/lrepayment": {
                Map<String, Object> loan = store.need("lorder", c.p("loid"));
                Store.own(loan, c);
                long amount = Call.num(loan.get("amount"));
                return StubServer.map("repay_amt", Trade.money(amount), "re_inte", Trade.money(0), "total_repay", Trade.money(amount));
            }
            case "add/lrepayment": {
                Map<String, Object> loan = store.need("lorder", c.p("loid"));
                Store.own(loan, c);
                if (!"ALREADY_LOAN".equals(loan.get("status")) && !"ALREADY_OVERDUE".equals(loan.get("status"))) {
                    throw new Fail(10062, "该笔借款已还清");
                }
                long amount = Call.num(loan.get("amount"));
                debit(c.uid(), amount, "授信还款");
                loan.put("status", "ALREADY_PAYMENT");
                loan.put("repayDate", Store.date(System.currentTimeMillis()));
                loan.put("loanOrderRepayment", StubServer.map("status", "ALREADY_PAYMENT", "dueCapital", amount, "realCapital", amount,
                        "dueFine", 0L, "realFine", 0L, "duePenaltyCapital", 0L, "realPenaltyCapital", 0L, "duePenaltyFine", 0L,
                        "realPenaltyFine", 0L));
                Map<String, Object> acc = xmAccount(c.uid());
                acc.put("avaiCents", Call.num(acc.get("avaiCents")) + amount);
                acc.put("spendCents", Call.num(acc.get("spendCents")) - amount);
                amounts(acc);
                return true;
            }
            case "ljlappinfo/ljlpay":
                return StubServer.map("appid", LJL_APP_ID, "appkey", LJL_APP_KEY);
            default:
                return StubServer.NONE;
        }
    }

    /** The caller's own user id; an id param naming someone else is refused. */
    private static int self(Call c) {
        int uid = c.uid();
        String asked = c.any("userId", "xmcaccId");
        if (!asked.isEmpty() && Call.num(asked) != uid) {
            throw new Fail(10003, "无权操作");
        }
        return uid;
    }

    // ---- balance ----

    private Map<String, Object> account(int uid) {
        Map<String, Object> acc = store.get("account", uid);
        if (acc == null) {
            acc = store.insert("account", StubServer.map("itemid", uid, "amount", 0L, "withdrawAmount", 0L, "cashRate", 0L,
                    "recentIncomeAmount", 0L, "recentExpendAmount", 0L));
        }
        acc.put("creditType", store.need("user", uid).get("creditType"));
        return acc;
    }

    void credit(int uid, long cents, String reason) {
        Map<String, Object> acc = account(uid);
        acc.put("amount", Call.num(acc.get("amount")) + cents);
        acc.put("withdrawAmount", Call.num(acc.get("withdrawAmount")) + cents);
        acc.put("recentIncomeAmount", Call.num(acc.get("recentIncomeAmount")) + cents);
        ledger(uid, cents, reason);
    }

    private void ledger(int uid, long cents, String reason) {
        store.insert("ledger", StubServer.map("userId", uid, "amount", (cents > 0 ? "+" : "") + Trade.money(cents), "reason", reason,
                "addtime", Store.date(System.currentTimeMillis())));
    }

    void debit(int uid, long cents, String reason) {
        Map<String, Object> acc = account(uid);
        if (cents <= 0 || Call.num(acc.get("withdrawAmount")) < cents) {
            throw new Fail(10050, "余额不足");
        }
        acc.put("amount", Call.num(acc.get("amount")) - cents);
        acc.put("withdrawAmount", Call.num(acc.get("withdrawAmount")) - cents);
        acc.put("recentExpendAmount", Call.num(acc.get("recentExpendAmount")) + cents);
        ledger(uid, -cents, reason);
    }

    private void needPayword(int uid) {
        if (store.need("user", uid).get("paywd") == null) {
            throw new Fail(cards(uid).isEmpty() ? 14008 : 14009, cards(uid).isEmpty() ? "请先绑定银行卡" : "请先设置支付密码");
        }
    }

    void checkPayword(int uid, String payword) {
        needPayword(uid);
        Object set = store.need("user", uid).get("paywd");
        if (!set.equals(payword)) {
            throw new Fail(14004, "支付密码错误");
        }
    }

    private Object withdraw(Call c) {
        int uid = self(c);
        Map<String, Object> card = store.get("bankcard", c.p("bankcardId"));
        if (card == null || Call.num(card.get("userId")) != uid || Call.num(card.get("status")) != 1) {
            throw new Fail(14008, "请先绑定银行卡");
        }
        checkPayword(uid, c.p("payWord"));
        long amount = c.l("amount");
        // cashRate is the fee of one withdrawal, in fen
        long fee = Call.num(account(uid).get("cashRate"));
        debit(uid, amount, "提现");
        long now = System.currentTimeMillis();
        String no = String.valueOf(card.get("cardNo"));
        Map<String, Object> info = StubServer.map("addTime", Store.date(now), "amountDisplay", Trade.money(amount - fee),
                "serviceFeeDisplay", Trade.money(fee), "bankcardName", card.get("bankName"), "cardNoRear4", no.substring(no.length() - 4));
        store.insert("withdraw", StubServer.map("userId", uid, "amount", amount, "bankcardId", card.get("bankcardId")));
        return StubServer.map("result", "true", "info", info);
    }

    // ---- bank cards ----

    private List<Map<String, Object>> cards(int uid) {
        return store.where("bankcard", "userId", uid, "status", 1);
    }

    private Map<String, Object> card(Call c) {
        Map<String, Object> card = store.need("bankcard", c.p("bankcardId"));
        Store.own(card, c);
        return card;
    }

    private Object bindCard(Call c) {
        int uid = self(c);
        String no = c.p("cardNo").replace(" ", "");
        if (no.length() < 12 || c.p("truename").isEmpty() || c.p("bankMobile").length() != 11) {
            throw new Fail(10056, "银行卡信息不完整");
        }
        if (server.accounts.bankName(c.p("bankCode")).isEmpty()) {
            throw new Fail(10057, "暂不支持该银行");
        }
        Map<String, Object> card = store.insert("bankcard", StubServer.map("userId", uid, "bankCode", c.p("bankCode"),
                "bankName", server.accounts.bankName(c.p("bankCode")), "bankType", c.p("bankType"), "bankMobile", c.p("bankMobile"),
                "truename", c.p("truename"), "cardNo", no, "cardPersonId", c.p("cardPersonId"), "bankBranch", c.p("bankBranch"), "status", 0));
        server.accounts.sms(c.p("bankMobile"), "bankcard");
        return StubServer.map("bankcardId", card.get("bankcardId"));
    }

    private Map<String, Object> cardView(Map<String, Object> card) {
        String no = String.valueOf(card.get("cardNo"));
        Object icon = "";
        for (Map<String, Object> b : store.where("banks", "bankCode", card.get("bankCode"))) {
            icon = b.get("bankIcon");
        }
        return StubServer.map("bankcardId", card.get("bankcardId"), "bankName", card.get("bankName"), "bankCode", card.get("bankCode"),
                "bankType", card.get("bankType"), "bankIcon", icon, "cardNoHide", "**** **** **** " + no.substring(no.length() - 4));
    }

    // ---- payment orders ----

    private Object createPayment(Call c) {
        int uid = self(c);
        Map<String, Object> o = store.need("worder", c.p("oid"));
        if (Call.num(o.get("buyerId")) != uid) {
            throw new Fail(10003, "无权操作");
        }
        long due = Trade.priceToPay(o);
        String ptype = c.p("ptype");
        if (ptype.equals("zero")) {
            if (due != 0 || Call.num(o.get("buyerOrderStatus")) != 1) {
                throw new Fail(10058, "订单金额不为零");
            }
            Map<String, Object> po = newPorder(uid, "worder", o.get("oid"), "zero", 0);
            settle((int) Call.num(po.get("poid")), "zero");
            return payResult(po);
        }
        if (due <= 0) {
            throw new Fail(10059, "订单当前无需付款");
        }
        boolean xm = ptype.equals("credit") && "XM".equals(store.need("user", uid).get("creditType"));
        if (ptype.equals("balance") || xm) {
            // these are paid behind the pay password: the cashier is sent to set it up first
            needPayword(uid);
        }
        Map<String, Object> po = newPorder(uid, "worder", o.get("oid"), ptype, due);
        if (ptype.equals("bankcard")) {
            Map<String, Object> card = store.get("bankcard", c.p("bankcardId"));
            if (card == null || Call.num(card.get("userId")) != uid || Call.num(card.get("status")) != 1) {
                throw new Fail(14008, "请先绑定银行卡");
            }
            po.put("bankcardId", card.get("bankcardId"));
            server.accounts.sms(String.valueOf(card.get("bankMobile")), "bankpay");
        }
        Map<String, Object> g = store.get("wgoods", o.get("wgoodsId"));
        Map<String, Object> out = new LinkedHashMap<>(po);
        out.put("address", o.get("address"));
        out.put("consignee", o.get("consignee"));
        out.put("contractPhone", o.get("contractPhone"));
        out.put("wgoodsName", o.get("wgoodsTitle"));
        out.put("wgoodsNum", o.get("requireQuantity"));
        out.put("wgoodsCategory", g == null ? "" : g.get("pcatname"));
        return out;
    }

    /** A payment order of either business: goods orders ("worder") or logistics ("trk"). */
    Map<String, Object> newPorder(int uid, String biz, Object oid, String ptype, long amount) {
        if (!"balance bankcard credit offline zero alipay".contains(ptype) || ptype.isEmpty()) {
            throw new Fail(10063, "不支持的支付方式");
        }
        Map<String, Object> po = store.insert("porder", StubServer.map("userId", uid, "biz", biz, "oid", oid, "ptype", ptype,
                "amountTotal", amount, "status", 0));
        po.put("porderSeqId", "P" + System.currentTimeMillis() + po.get("poid"));
        return po;
    }

    private Map<String, Object> porder(Call c) {
        Map<String, Object> po = store.need("porder", c.p("poid"));
        Store.own(po, c);
        return po;
    }

    private Map<String, Object> unpaid(Call c, String ptype) {
        Map<String, Object> po = porder(c);
        if (!ptype.equals(po.get("ptype")) || Call.num(po.get("status")) == 1) {
            throw new Fail(10064, "支付单状态不正确");
        }
        return po;
    }

    private Map<String, Object> payResult(Map<String, Object> po) {
        Map<String, Object> u = store.need("user", po.get("userId"));
        return StubServer.map("oid", po.get("oid"), "porderSeqId", po.get("porderSeqId"), "amountTotal", po.get("amountTotal"),
                "payerName", u.get("nickname"), "loid", po.getOrDefault("loid", 0));
    }

    /** The payment is confirmed: the order it pays moves on. Settling twice does nothing. */
    void settle(int poid, String how) {
        Map<String, Object> po = store.need("porder", poid);
        if (Call.num(po.get("status")) == 1) {
            return;
        }
        po.put("status", 1);
        po.put("paidBy", how);
        po.put("payTime", System.currentTimeMillis());
        if ("worder".equals(po.get("biz"))) {
            server.trade.paid(store.need("worder", po.get("oid")), Call.num(po.get("amountTotal")), String.valueOf(po.get("ptype")));
        } else {
            // a paid query runs at once: the shipment is on its way from the accepted record
            Map<String, Object> trk = store.get("trkOrder", po.get("oid"));
            if (trk != null) {
                trk.put("status", 2);
            }
        }
    }

    // ---- credit lines ----

    private Map<String, Object> xmAccount(int uid) {
        Map<String, Object> acc = store.get("xmcredit", uid);
        if (acc == null) {
            acc = store.insert("xmcredit", StubServer.map("itemid", uid, "xmcaccId", uid, "userId", uid, "infoCheckStatus", -1,
                    "isChecking", 0, "acStat", 0, "rejReason", "", "xmRejReason", "", "avaiCents", 0L, "spendCents", 0L));
            amounts(acc);
        }
        return acc;
    }

    private static void amounts(Map<String, Object> acc) {
        acc.put("avaiAmt", Trade.money(Call.num(acc.get("avaiCents"))));
        acc.put("spendAmt", Trade.money(Call.num(acc.get("spendCents"))));
    }

    void grantCredit(int uid, String creditType, long cents) {
        store.need("user", uid).put("creditType", creditType);
        Map<String, Object> acc = xmAccount(uid);
        acc.put("infoCheckStatus", 2);
        acc.put("isChecking", 2);
        acc.put("acStat", 1);
        acc.put("avaiCents", cents);
        amounts(acc);
        Map<String, Object> ent = enterprise(uid);
        ent.put("register_status", 1);
        ent.put("creditCents", cents);
    }

    private Object xmPay(Call c) {
        int uid = self(c);
        Map<String, Object> po = store.need("porder", c.p("poid"));
        Store.own(po, c);
        if (!"credit".equals(po.get("ptype")) || Call.num(po.get("status")) == 1) {
            throw new Fail(10064, "支付单状态不正确");
        }
        checkPayword(uid, c.p("payword"));
        Map<String, Object> acc = xmAccount(uid);
        long amount = Call.num(po.get("amountTotal"));
        if (Call.num(acc.get("infoCheckStatus")) != 2 || Call.num(acc.get("avaiCents")) < amount) {
            throw new Fail(10065, "授信额度不足，支付失败");
        }
        acc.put("avaiCents", Call.num(acc.get("avaiCents")) - amount);
        acc.put("spendCents", Call.num(acc.get("spendCents")) + amount);
        amounts(acc);
        long now = System.currentTimeMillis();
        Map<String, Object> loan = store.insert("lorder", StubServer.map("userId", uid, "poid", po.get("poid"), "woid", po.get("oid"),
                "amount", amount, "applyAmount", amount, "interest", 0L, "status", "ALREADY_LOAN", "applyDate", Store.date(now),
                "acceptDate", Store.date(now), "interestDate", Store.date(now), "repayDate", "", "editTime", now,
                "contUrl", server.baseUrl() + "/static/contract.html"));
        loan.put("loanCode", "L" + loan.get("loid"));
        po.put("loid", loan.get("loid"));
        settle((int) Call.num(po.get("poid")), "xm");
        return payResult(po);
    }

    /** The application form, kept in the nested shape the account is read back in. */
    private static void applyInfo(Map<String, Object> acc, Call c) {
        for (String k : new String[]{"custType", "custPhone", "custEmail", "licenseProof", "bankCardPositive", "bankCardNegative",
                "shopBackground", "rightProof"}) {
            acc.put(k, c.p(k));
        }
        acc.put("mbXMCreditInfoHouse", StubServer.map("resideType", c.p("resType"), "residePro", c.p("resPro"),
                "resideCity", c.p("resCity"), "resideArea", c.p("resArea"), "resideAddr", c.p("resAddr")));
        acc.put("mbXMCreditInfoMarry", StubServer.map("coupleName", c.p("cpName"), "couplePhone", c.p("cpPhone"),
                "couplePid", c.p("cpPid"), "hasChild", c.p("hasChild")));
        acc.put("mbXMCreditInfoCar", StubServer.map("carNum", c.p("carNum")));
        acc.put("contacts", Arrays.asList(
                StubServer.map("name", c.p("name1"), "phone", c.p("conPhone1"), "relation", c.p("relation1")),
                StubServer.map("name", c.p("name2"), "phone", c.p("conPhone2"), "relation", c.p("relation2"))));
        acc.put("mbXMCreditInfoBankcard", StubServer.map("bankName", c.p("bankName"), "bankcardNum", c.p("bankcardNum"),
                "bankPhone", c.p("bankPhone"), "bankBranch", c.p("bankBranch"), "creditBankName", c.p("creBankName"),
                "creditCardNum", c.p("creBankCard"), "creditPhone", c.p("crePhone"), "creditLimit", c.p("creLimit"), "authDate", c.p("authDate")));
        acc.put("mbXMCreditInfoWork", StubServer.map("comName", c.p("comName"), "comPhone", c.p("comPhone"), "comPro", c.p("comPro"),
                "comCity", c.p("comCity"), "comArea", c.p("comArea"), "comLoc", c.p("comLoc"), "workLife", c.p("workLife"),
                "income", Trade.money(c.l("income"))));
    }

    // ---- the ljl credit service (its own flat envelope) ----

    private Map<String, Object> enterprise(int uid) {
        Map<String, Object> e = store.get("ljl", uid);
        if (e == null) {
            e = store.insert("ljl", StubServer.map("itemid", uid, "register_status", 0, "creditCents", 0L));
        }
        return e;
    }

    /** /account, /registerquery, /enterprisequery, /apply and /ordercancel, signed with the app key. */
    Object ljl(String path, Call c) {
        Map<String, String> params = new HashMap<>(c.p);
        String sign = params.remove("sign");
        String expect = SignUtil.signQuery(LJL_APP_KEY, params);
        if (sign == null || !LJL_APP_ID.equals(c.p("app_id")) || !(expect.equals(sign) || StubServer.decode(expect).equals(sign))) {
            return StubServer.GSON.toJson(StubServer.map("ljlpay_code", 40001, "sub_msg", "签名错误"));
        }
        Map<String, Object> u = store.get("user", c.p("user_id"));
        if (u == null) {
            return StubServer.GSON.toJson(StubServer.map("ljlpay_code", 40002, "sub_msg", "用户不存在"));
        }
        Map<String, Object> ent = enterprise((int) Call.num(u.get("userid")));
        Map<String, Object> out = StubServer.map("ljlpay_code", 0, "sub_msg", "");
        switch (path) {
            case "account":
                ent.put("register_status", 1);
                ent.put("enterprise_name", c.p("business_enterprise_name"));
                c.contentType = "text/html; charset=utf-8";
                return "<html><body><h3>企业授信</h3><p>" + c.p("business_enterprise_name") + " 已提交注册</p></body></html>";
            case "registerquery":
                out.put("register_status", ent.get("register_status"));
                break;
            case "enterprisequery":
                out.put("credit_balance", Call.num(ent.get("creditCents")) / 100.0);
                break;
            case "apply": {
                Map<String, Object> po = store.get("porder", c.p("order_num"));
                if (po == null || Call.num(po.get("userId")) != Call.num(u.get("userid")) || !"credit".equals(po.get("ptype"))
                        || Call.num(po.get("status")) == 1) {
                    return StubServer.GSON.toJson(StubServer.map("ljlpay_code", 40003, "sub_msg", "订单信息有误"));
                }
                long amount = Call.num(po.get("amountTotal"));
                if (Call.num(ent.get("register_status")) != 1 || Call.num(ent.get("creditCents")) < amount) {
                    return StubServer.GSON.toJson(StubServer.map("ljlpay_code", 40004, "sub_msg", "授信额度不足"));
                }
                po.put("returnUrl", c.p("return_url"));
                out.put("apply_link", server.baseUrl() + "/ljl/pay?order_num=" + po.get("poid"));
                break;
            }
            case "ordercancel":
                break;
            default:
                return null;
        }
        return StubServer.GSON.toJson(out);
    }

    /** The ljl payment page: confirming spends the granted credit and returns to the app's return_url. */
    Object ljlPage(Call c) {
        c.contentType = "text/html; charset=utf-8";
        Map<String, Object> po = store.get("porder", c.p("order_num"));
        if (po == null) {
            return "<html><body>订单不存在</body></html>";
        }
        if (!c.p("confirm").equals("1") || Call.num(po.get("status")) == 1) {
            return "<html><body><h3>授信支付</h3><p>金额 " + Trade.money(Call.num(po.get("amountTotal"))) + " 元</p>"
                    + "<a href=\"?order_num=" + po.get("poid") + "&confirm=1\">确认支付</a></body></html>";
        }
        Map<String, Object> ent = enterprise((int) Call.num(po.get("userId")));
        long amount = Call.num(po.get("amountTotal"));
        if (Call.num(ent.get("creditCents")) < amount) {
            return "<html><body>授信额度不足</body></html>";
        }
        ent.put("creditCents", Call.num(ent.get("creditCents")) - amount);
        settle((int) Call.num(po.get("poid")), "ljl");
        return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + po.get("returnUrl") + "\"></head><body>支付成功</body></html>";
    }

    /** payinfo/ljlpay, where ljl reports a payment: it answers whether that order is paid. */
    Object ljlNotify(Call c) {
        Map<String, Object> po = store.need("porder", c.p("order_num"));
        if (Call.num(po.get("status")) != 1) {
            throw new Fail(10066, "订单未支付");
        }
        return true;
    }
}
