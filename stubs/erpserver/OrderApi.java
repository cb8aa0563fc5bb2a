/*
 * Part of the stand-in for the maker's ERP server (see ErpServer): checkout and orders of the client mall,
 * receive addresses, coupons, points, payment methods and statements of account. Online payment is a billing
 * stand-in: it never marks an order paid.
 */
package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderApi {

    void register(ErpServer s) {
        s.route("ClientPersonnelAction.do", "pagedQuery4App", this::addresses);
        s.route("MobilePhoneOrderAction.do", "getOrderInfo4ClientDirect", this::orderInfoDirect);
        s.route("MobilePhoneOrderAction.do", "getClassOfClientOrder", this::orderClass);
        s.route("MobilePhoneOrderAction.do", "validateStoreBeforeBuy", this::validateStore);
        s.route("MobilePhoneOrderAction.do", "validateBeforeBuy", this::validateCredit);
        s.route("MobilePhoneOrderAction.do", "wholeSaveByClient", r -> saveCart(r, false));
        s.route("MobilePhoneOrderAction.do", "wholeSaveByClientDirectLimitTimeAndNum4ShoppingCart", r -> saveCart(r, true));
        s.route("MobilePhoneOrderAction.do", "wholeSaveByClientDirect", this::saveDirect);
        s.route("MobilePhoneOrderAction.do", "wholeSaveByClientDirectQuick", this::saveQuick);
        s.route("MobilePhoneOrderAction.do", "wholeSaveByClientDirectPoints", this::savePoints);
        s.route("MobilePhoneOrderAction.do", "wholeSaveByClientDirectLimitTimeAndNum", this::saveLimitDirect);
        s.route("MobilePhoneOrderAction.do", "isSuccessLimitTimeAndNum", this::queueState);
        s.route("PhoneClientOrderQueryAction.do", "phonePagedQueryByClient", this::myOrders);
        s.route("PhoneReceiveGoodsAction.do", "buildReceiveGoods4App", this::receive);
        s.route("MallCouponsAction.do", "getCouponsCenter4App", this::couponCenter);
        s.route("MallCouponsAction.do", "receiveCoupons4App", this::receiveCoupon);
        s.route("MallCouponsAction.do", "getUsableCoupons4App", this::usableCoupons);
        s.route("MallIntegralAction.do", "getUserIntegral4App", this::integral);
        s.route("MallIntegralAction.do", "pagedQueryIntegralDetail4App", this::integralDetail);
        s.route("MallOnLinePayAction.do", "getPaymentMode4App", this::payMethods);
        for (String m : new String[]{"alipay4App", "weixinPay4App", "shouyinbaoPay4App", "quanminfuPay4App"}) {
            s.route("MallOnLinePayAction.do", m, this::onlinePay);
        }
        s.route("MallOnLinePayAction.do", "unionPay4App", this::unionPay);
        s.route("MallOnLinePayAction.do", "lianlianPay4App", this::lianlianPay);
        s.route("ClientDuiZhangCycleAction.do", "clientDuiZhangClientAll", this::statementClients);
        s.route("ClientDuiZhangCycleAction.do", "clientDuiZhangComAll", this::statementCompanies);
        s.route("ClientDuiZhangCycleAction.do", "clientDuiZhangCycleAll", this::statementHistory);
        s.route("ClientDuiZhangCycleAction.do", "clientDuiZhangCycleAllUnAffirm", this::unconfirmed);
        s.route("PhoneFncAnlClientAccountCompareAction.do", "listComDepartment", this::statementDepartments);
        s.route("PhoneFncAnlClientAccountCompareAction.do", "pagedQuery4DuiZhangDanApp", this::statement);
        s.route("ClientDuiZhangDanAffirmAction.do", "affirm", this::affirm);
        s.route("ClientDuiZhangDanAffirmAction.do", "batchAffirm", this::batchAffirm);
        s.route("ClientDuiZhangDanAffirmAction.do", "saveAffirmRemark", this::affirmRemark);
        s.route("ClientDuiZhangDanAffirmAction.do", "viewDzd4QYS", this::viewStatement);
        s.route("ClientDuiZhangDanAffirmAction.do", "viewDzd4App", this::statementPage);
    }

    /** The client a mall operator stands for (its linkId), or the client named in the request for staff. */
    static JsonObject client(ErpServer.Req r) {
        JsonObject op = r.op();
        String id = J.s(op, "type").contains("客户") ? J.s(op, "linkId") : r.str("clientId");
        return r.db().byId("clients", id);
    }

    static String clientId(ErpServer.Req r) {
        return J.s(client(r), "id");
    }

    // ---------------------------------------------------------------- addresses

    static JsonObject addressRow(JsonObject a) {
        int first = J.i(a, "isFirstClientPersonnel");
        return J.copy(a, "firstClientPersonnel", first, "isFirstClientPersonnel", first);
    }

    private Object addresses(ErpServer.Req r) {
        String cid = clientId(r);
        List<JsonObject> rows = r.db().where("clientAddresses", a -> J.s(a, "clientId").equals(cid));
        JsonObject reply = SupportApi.pageOf(r, rows, OrderApi::addressRow);
        reply.addProperty("isChooseFreightCom", J.s(r.db().conf("mall"), "isChooseFreightCom"));
        return reply;
    }

    // ---------------------------------------------------------------- checkout

    /** Default send mode, settlement way and invoice content of the client's orders. */
    static JsonObject orderDefaults(Db db, JsonObject c) {
        JsonObject mall = db.conf("mall");
        String send = J.s(c, "sendModeId").isEmpty() ? J.s(mall, "sendModeId") : J.s(c, "sendModeId");
        String way = J.s(c, "sellSettlementWayId").isEmpty() ? J.s(mall, "sellSettlementWayId") : J.s(c, "sellSettlementWayId");
        return J.ok("cla", J.s(mall, "invoiceContent"), "title", J.s(c, "name"), "isShowSettlement", J.s(mall, "isShowSettlement"),
                "sellSettlementWayId", way, "sellSettlementWayName", db.name("settlementWays", way), "sendModeId", send,
                "sendModeName", db.name("sendModes", send));
    }

    /** The order's defaults; its invoice content (cla) names the classes of the goods ordered (goodsId, joined). */
    private Object orderClass(ErpServer.Req r) {
        Db db = r.db();
        JsonObject reply = orderDefaults(db, client(r));
        List<String> classes = new ArrayList<>();
        for (String id : ErpServer.split(r.str("goodsId"))) {
            String name = db.name("classes", J.s(db.byId("goods", id), "classId"));
            if (!name.isEmpty() && !classes.contains(name)) {
                classes.add(name);
            }
        }
        if (!classes.isEmpty()) {
            reply.addProperty("cla", String.join(",", classes));
        }
        return reply;
    }

    /** Price, gift and points of one goods item bought directly. */
    private Object orderInfoDirect(ErpServer.Req r) {
        Db db = r.db();
        JsonObject g = db.byId("goods", r.str("goodsId"));
        if (g == null) {
            return J.fail("商品不存在");
        }
        JsonObject reply = orderDefaults(db, client(r));
        JsonObject[] pl = MallApi.policyLineById(db, r.str("clientSalesPolicyGoodsNewId"));
        double price = pl != null ? J.d(pl[1], "price") : MallApi.price(db, g);
        JsonObject gift = pl == null ? null : db.byId("goods", J.s(pl[1], "giftGoodsId"));
        reply.addProperty("price", J.money(price));
        reply.addProperty("points", J.s(g, "points"));
        reply.addProperty("isUseIntegralPaySign", "2".equals(J.s(g, "payType")) ? "2" : "1");
        reply.addProperty("cannotUseCouponsSign", pl == null ? "0" : J.s(pl[0], "cannotUseCouponsSign"));
        reply.addProperty("giftName", gift == null ? "" : J.s(gift, "name"));
        reply.addProperty("giftNum", gift == null ? "" : J.s(pl[1], "giftNum"));
        return reply;
    }

    /** Stock check of the goods about to be ordered (comId_<goodsId>, goods_id, num_<goodsId>). */
    private Object validateStore(ErpServer.Req r) {
        Db db = r.db();
        boolean over = "1".equals(J.s(r.session().account.getAsJsonObject("settings"), "overStoreNumPassSign"));
        StringBuilder msg = new StringBuilder();
        for (String gid : ErpServer.split(r.str("goods_id"))) {
            JsonObject g = db.byId("goods", gid);
            if (g == null) {
                return J.o("state", "0", "message", "商品不存在");
            }
            int stock = MallApi.stockNum(db, gid, r.str("comId_" + gid));
            if (r.num("num_" + gid, 0) > stock && !over) {
                msg.append(J.s(g, "name")).append("库存不足,不允许下单!");
            }
        }
        return J.o("state", "1", "message", msg.toString());
    }

    /** The client's open debt: the seed figure plus orders not yet paid. */
    static double debt(Db db, String clientId) {
        JsonObject c = db.byId("clients", clientId);
        double d = J.d(c, "debt");
        for (JsonObject o : db.t("orders")) {
            if (J.s(o, "clientId").equals(clientId) && J.i(o, "payState") == 0 && J.i(o, "outStoreState") < 9) {
                d += J.d(o, "money");
            }
        }
        return d;
    }

    /** Credit check before an order (comMoney = comId_amount,...). */
    private Object validateCredit(ErpServer.Req r) {
        Db db = r.db();
        JsonObject c = client(r);
        if (c == null) {
            return J.o("state", "0", "message", "当前操作员未关联客户");
        }
        double amount = 0;
        String comId = "";
        for (String part : ErpServer.split(r.str("comMoney"))) {
            String[] kv = part.split("_");
            comId = kv[0];
            amount += kv.length > 1 ? Double.parseDouble(kv[1]) : 0;
        }
        JsonObject reply = J.o("state", "1", "message", "", "canPassSign", "", "debtSign", "2", "otherStoreInfo", "",
                "clientId", J.s(c, "id"), "clientName", J.s(c, "name"), "comId", comId, "comName", db.name("companies", comId),
                "clientDuiZhangCycleDetailId", "");
        if ("1".equals(J.s(c, "overdue"))) {
            reply.addProperty("debtSign", "1");
        }
        if ("1".equals(r.str("payOnLineSign"))) {
            return reply;
        }
        // clients flagged affirmBeforeOrder must confirm their open statement before ordering on credit
        JsonObject st = db.first("statements", o -> J.s(o, "clientId").equals(J.s(c, "id")) && J.i(o, "affirmSign") == 0);
        double quota = J.d(c, "arrearageQuota");
        double debt = debt(db, J.s(c, "id"));
        if (st != null && "1".equals(J.s(c, "affirmBeforeOrder"))) {
            reply.addProperty("canPassSign", "2");
            reply.addProperty("message", "您有未确认的对账单,请先确认对账单");
            reply.addProperty("clientDuiZhangCycleDetailId", J.s(st, "id"));
            reply.addProperty("comId", J.s(st, "comId"));
            reply.addProperty("comName", db.name("companies", J.s(st, "comId")));
        } else if (quota > 0 && debt + amount > quota) {
            reply.addProperty("canPassSign", "1");
            reply.addProperty("message", "本次下单金额" + J.money(amount) + "元,超出可用信用额度" + J.money(Math.max(0, quota - debt)) + "元");
        }
        return reply;
    }

    static String newNumber(Db db, String prefix) {
        return prefix + J.today().replace("-", "") + db.newId();
    }

    /** Makes an order of the given lines (goods, num, price, line id, batch) for the request's client. */
    static JsonObject makeOrder(ErpServer.Req r, String comId, List<JsonObject> lines) {
        Db db = r.db();
        JsonObject c = client(r);
        JsonObject addr = db.byId("clientAddresses", r.str("clientPersonnelId"));
        double money = 0;
        JsonArray details = new JsonArray();
        for (JsonObject l : lines) {
            JsonObject g = db.byId("goods", J.s(l, "goodsId"));
            double m = J.d(l, "price") * J.i(l, "num");
            money += m;
            details.add(J.o("goodsId", J.s(g, "id"), "goodsName", J.s(g, "name"), "num", J.i(l, "num"), "price", J.money(J.d(l, "price")),
                    "money", J.money(m), "clientSalesPolicyGoodsNewId", J.s(l, "policyGoodsId"), "goodsBatchSort", J.s(l, "batch"),
                    "imgSrc", MallApi.img(g)));
            takeStock(db, J.s(g, "id"), comId, J.i(l, "num"));
            JsonObject[] pl = MallApi.policyLineById(db, J.s(l, "policyGoodsId"));
            if (pl != null && J.a(pl[0], "goods").size() > 0 && db.t("limitSales").contains(pl[0])) {
                pl[1].addProperty("finishNum", J.i(pl[1], "finishNum") + J.i(l, "num"));
            }
        }
        double coupon = 0;
        JsonObject receipt = db.byId("couponReceipts", r.str("couponsReceiveInfoId"));
        if (receipt != null && J.i(receipt, "used") == 0 && J.s(receipt, "clientId").equals(J.s(c, "id"))) {
            coupon = Math.min(money, J.d(db.byId("coupons", J.s(receipt, "couponsId")), "money"));
            receipt.addProperty("used", 1);
        }
        double points = 0;
        int used = 0;
        if (r.has("usedIntegral") && c != null) {
            used = Math.min(r.num("usedIntegral", 0), J.i(c, "points"));
            points = used / Math.max(1.0, J.d(db.conf("mall"), "integralPerYuan"));
        }
        String number = newNumber(db, "XD");
        JsonObject o = db.insert("orders", J.o("number", number, "clientId", J.s(c, "id"), "comId", comId, "operatorId", J.s(r.op(), "id"),
                "orderDate", J.now(), "money", J.money(Math.max(0, money - coupon - points)), "sumMoney", J.money(money),
                "couponsMoney", J.money(coupon), "integralMoney", J.money(points), "outStoreState", 0, "payState", 0,
                "payOnLineSign", r.str("payOnLineSign"), "onlinePaymentModeId", r.str("onlinePaymentModeId"),
                "sendModeId", r.str("sendModeId"), "sellSettlementWayId", r.str("sellSettlementWayId"), "freightComId", r.str("freightComId"),
                "urgentSign", r.str("urgentSign"), "serviceDate", r.str("serviceDate"), "leaveWord", r.str("leaveWord"),
                "invoiceSign", r.str("invoiceSign"), "invoiceTitle", r.str("title"), "invoiceContent", r.str("invoiceContent"),
                "clientPersonnelId", r.str("clientPersonnelId"), "consignee", J.s(addr, "name"), "mobile", J.s(addr, "mobileTel"),
                "province", J.s(addr, "provinceName"), "city", J.s(addr, "cityName"),
                "address", J.s(addr, "provinceName") + J.s(addr, "cityName") + J.s(addr, "countyName") + J.s(addr, "address"),
                "details", details));
        o.addProperty("clientInternetOrderId", J.s(o, "id"));
        addPoints(db, c, -used, "下单抵扣", o);
        return o;
    }

    /** Takes sold goods out of the company's stock rows, fullest first. */
    static void takeStock(Db db, String goodsId, String comId, int num) {
        List<JsonObject> rows = MallApi.stockRows(db, goodsId, comId);
        rows.sort((a, b) -> J.i(b, "num") - J.i(a, "num"));
        for (JsonObject s : rows) {
            int take = Math.min(num, J.i(s, "num"));
            s.addProperty("num", J.i(s, "num") - take);
            num -= take;
        }
        if (num > 0 && !rows.isEmpty()) {
            rows.get(0).addProperty("num", J.i(rows.get(0), "num") - num);
        }
    }

    /** Points given (or taken, when negative) for an order: the ledger row names the order and opens it. */
    static void addPoints(Db db, JsonObject c, int points, String source, JsonObject order) {
        if (points == 0) {
            return;
        }
        c.addProperty("points", J.i(c, "points") + points);
        db.insert("integralRecords", J.o("clientId", J.s(c, "id"), "source", source, "dates", J.now(),
                "integral", points > 0 ? "+" + points : String.valueOf(points), "number", J.s(order, "number"), "delSign", "0",
                "linkedSign", "1", "clientInStoreOrderId", J.s(order, "id")));
    }

    /** An order as the checkout replies list it. */
    static JsonObject orderResult(Db db, JsonObject o) {
        return J.o("id", J.s(o, "id"), "number", J.s(o, "number"), "money", J.s(o, "money"), "clientInternetOrderId", J.s(o, "id"),
                "orderDate", J.s(o, "orderDate"), "province", J.s(o, "province"), "city", J.s(o, "city"), "mobile", J.s(o, "mobile"),
                "goodsList", J.map(J.list(J.a(o, "details")), d -> J.o("goodsName", J.s(d, "goodsName"), "num", J.s(d, "num"),
                        "total", J.s(d, "money"), "favourablePrice", J.s(d, "price"))));
    }

    private Object placed(Db db, List<JsonObject> orders) {
        return J.ok("message", "下单成功", "result", J.map(orders, o -> orderResult(db, o)));
    }

    /** Orders of the chosen cart rows (shoppingCartIds: "_"-joined rows whose cart id is field 3, or field 2 for the flash cart). */
    private Object saveCart(ErpServer.Req r, boolean limit) {
        Db db = r.db();
        String opId = J.s(r.op(), "id");
        Map<String, List<JsonObject>> byCom = new LinkedHashMap<>();
        List<JsonObject> used = new ArrayList<>();
        for (String entry : r.str("shoppingCartIds").split(",")) {
            String[] f = entry.split("_", -1);
            if (f.length < 3) {
                continue;
            }
            String id = limit ? f[1] : f[2];
            JsonObject c = db.first("cart", x -> J.s(x, "id").equals(id) && J.s(x, "operatorId").equals(opId));
            if (c == null) {
                return limit ? J.o("state", "0", "message", "购物车已变化,请刷新后重试") : J.fail("购物车已变化,请刷新后重试");
            }
            JsonObject row = MallApi.cartRow(db, c);
            used.add(c);
            byCom.computeIfAbsent(J.s(c, "comId"), k -> new ArrayList<>()).add(J.o("goodsId", J.s(c, "goodsId"), "num", J.i(c, "num"),
                    "price", J.s(row, "price"), "policyGoodsId", J.s(c, "policyGoodsId"), "batch", J.s(c, "batch")));
        }
        if (used.isEmpty()) {
            return limit ? J.o("state", "0", "message", "请添加购物车") : J.fail("请先选择商品");
        }
        List<JsonObject> orders = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byCom.entrySet()) {
            orders.add(makeOrder(r, e.getKey(), e.getValue()));
        }
        db.t("cart").removeAll(used);
        if (limit) {
            return queued(r, orders);
        }
        return placed(db, orders);
    }

    private Object saveDirect(ErpServer.Req r) {
        Db db = r.db();
        JsonObject g = db.byId("goods", r.str("goodsId"));
        if (g == null || r.num("num", 0) < 1) {
            return J.fail(g == null ? "商品不存在" : "商品数量不能小于1");
        }
        JsonObject[] pl = MallApi.policyLineById(db, r.str("clientSalesPolicyGoodsNewId"));
        double price = pl != null ? J.d(pl[1], "price") : MallApi.price(db, g);
        JsonObject o = makeOrder(r, r.str("comId", J.s(g, "comId")), java.util.Collections.singletonList(J.o("goodsId", J.s(g, "id"),
                "num", r.num("num", 1), "price", price, "policyGoodsId", r.str("clientSalesPolicyGoodsNewId"), "batch", r.str("goodsBatchSorts"))));
        return placed(db, java.util.Collections.singletonList(o));
    }

    /** Quick order: goodsInfo = comId_goodsId_num_price_lineId,... */
    private Object saveQuick(ErpServer.Req r) {
        Db db = r.db();
        Map<String, List<JsonObject>> byCom = new LinkedHashMap<>();
        for (String entry : ErpServer.split(r.str("goodsInfo"))) {
            String[] f = entry.split("_", -1);
            JsonObject g = f.length >= 3 ? db.byId("goods", f[1]) : null;
            if (g == null) {
                return J.fail("商品不存在");
            }
            String line = f.length > 4 ? f[4].replace("null", "") : "";
            JsonObject[] pl = MallApi.policyLineById(db, line);
            double price = pl != null ? J.d(pl[1], "price") : MallApi.price(db, g);
            byCom.computeIfAbsent(f[0], k -> new ArrayList<>()).add(J.o("goodsId", f[1], "num", Integer.parseInt(f[2]), "price", price,
                    "policyGoodsId", line, "batch", ""));
        }
        if (byCom.isEmpty()) {
            return J.fail("未选中任何商品");
        }
        List<JsonObject> orders = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byCom.entrySet()) {
            orders.add(makeOrder(r, e.getKey(), e.getValue()));
        }
        return placed(db, orders);
    }

    /** Points exchange: the goods' points times the quantity come off the client's points. */
    private Object savePoints(ErpServer.Req r) {
        Db db = r.db();
        JsonObject c = client(r);
        JsonObject g = db.byId("goods", r.str("goodsId"));
        if (g == null || c == null) {
            return J.fail("商品不存在");
        }
        int cost = J.i(g, "points") * r.num("num", 1);
        if (J.i(g, "points") <= 0) {
            return J.fail("商品积分未设置不允许购买");
        }
        if (J.i(c, "points") < cost) {
            return J.fail("积分不足, 不允许下单");
        }
        r.p.remove("usedIntegral"); // here the points pay for the goods (taken below), not part of a money total
        JsonObject o = makeOrder(r, r.str("comId", J.s(g, "comId")), java.util.Collections.singletonList(J.o("goodsId", J.s(g, "id"),
                "num", r.num("num", 1), "price", 0, "policyGoodsId", "", "batch", r.str("goodsBatchSorts"))));
        o.addProperty("points", cost);
        addPoints(db, c, -cost, "积分兑换", o);
        o.addProperty("payState", 1);
        return J.ok("message", "下单成功", "id", J.s(o, "id"), "number", J.s(o, "number"));
    }

    /** Flash-sale order of one goods item: queued under the app's uuid, asked for by isSuccessLimitTimeAndNum. */
    private Object saveLimitDirect(ErpServer.Req r) {
        Db db = r.db();
        JsonObject[] pl = MallApi.policyLineById(db, r.str("clientSalesPolicyGoodsNewId"));
        if (pl == null || !MallApi.running(pl[0])) {
            return J.o("state", "0", "message", "当前商品不在抢购中");
        }
        int num = r.num("num", 0);
        String err = MallApi.limitCheck(db, "", pl[1], num);
        if (err == null && J.i(pl[1], "minNum") > 0 && num < J.i(pl[1], "minNum")) {
            err = "抢购不能小于限购最小数量" + J.i(pl[1], "minNum");
        }
        if (err != null) {
            return J.o("state", "0", "message", err);
        }
        JsonObject o = makeOrder(r, r.str("comId", J.s(pl[1], "comId")), java.util.Collections.singletonList(J.o("goodsId", J.s(pl[1], "goodsId"),
                "num", num, "price", J.d(pl[1], "price"), "policyGoodsId", J.s(pl[1], "id"), "batch", r.str("goodsBatchSorts"))));
        return queued(r, java.util.Collections.singletonList(o));
    }

    private Object queued(ErpServer.Req r, List<JsonObject> orders) {
        JsonArray ids = J.map(orders, o -> J.s(o, "id"));
        r.db().insert("orderQueue", J.o("uuid", r.str("uuid"), "orderIds", ids, "operatorId", J.s(r.op(), "id")));
        return J.o("state", "1", "message", "已成功排队", "id", J.s(orders.get(0), "id"), "number", J.s(orders.get(0), "number"));
    }

    private Object queueState(ErpServer.Req r) {
        Db db = r.db();
        JsonObject q = db.first("orderQueue", x -> J.s(x, "uuid").equals(r.str("uuid")) && J.s(x, "operatorId").equals(J.s(r.op(), "id")));
        if (q == null) {
            return J.fail("没有排队中的订单");
        }
        List<JsonObject> orders = new ArrayList<>();
        for (String id : J.strs(q, "orderIds")) {
            orders.add(db.byId("orders", id));
        }
        return J.ok("clientInternetOrderId", J.s(orders.get(0), "id"), "result", J.map(orders, o -> orderResult(db, o)));
    }

    // ---------------------------------------------------------------- my orders

    static final String[] ORDER_STATES = {"待审核", "待发货", "待收货", "已完成"};

    static JsonObject orderRow(Db db, JsonObject o) {
        int st = J.i(o, "outStoreState");
        JsonArray goods = J.map(J.list(J.a(o, "details")), d -> J.copy(d, "newImgSrc", J.s(d, "imgSrc"), "total", J.s(d, "money")));
        int num = 0;
        for (JsonObject d : J.list(J.a(o, "details"))) {
            num += J.i(d, "num");
        }
        return J.copy(o, "clientInStoreOrderId", J.s(o, "id"), "dates", J.s(o, "orderDate"), "comName", db.name("companies", J.s(o, "comId")),
                "clientName", db.name("clients", J.s(o, "clientId")), "sumNum", num, "num", num,
                "outStoreStateName", st >= 0 && st < ORDER_STATES.length ? ORDER_STATES[st] : "", "stateName",
                st >= 0 && st < ORDER_STATES.length ? ORDER_STATES[st] : "", "payStateName", J.i(o, "payState") == 1 ? "已付款" : "未付款",
                "goodsList", goods, "details", goods, "detail", goods);
    }

    static List<JsonObject> ordersOf(Db db, String clientId, String state) {
        List<JsonObject> rows = db.where("orders", o -> J.s(o, "clientId").equals(clientId) && (state.isEmpty() || J.s(o, "outStoreState").equals(state)));
        rows.sort((a, b) -> J.s(b, "orderDate").compareTo(J.s(a, "orderDate")));
        return rows;
    }

    /** Orders of the client in one state, newest first, continuing after the startDate cursor. */
    private Object myOrders(ErpServer.Req r) {
        Db db = r.db();
        String cursor = r.str("startDate");
        List<JsonObject> rows = J.where(ordersOf(db, clientId(r), r.str("outStoreState")), o -> cursor.isEmpty() || J.s(o, "orderDate").compareTo(cursor) < 0);
        List<JsonObject> page = rows.subList(0, Math.min(J.pageSize(r), rows.size()));
        return J.ok("startDate", page.isEmpty() ? cursor : J.s(page.get(page.size() - 1), "orderDate"), "isUseBalanceFlag", "0",
                "result", J.map(page, o -> orderRow(db, o)));
    }

    /** The client signs for a shipped order. */
    private Object receive(ErpServer.Req r) {
        JsonObject o = r.db().byId("orders", r.str("id"));
        if (o == null || !J.s(o, "clientId").equals(clientId(r))) {
            return J.fail("订单不存在");
        }
        if (J.i(o, "outStoreState") != 2) {
            return J.fail("该订单不是待收货状态");
        }
        o.addProperty("outStoreState", 3);
        o.addProperty("receiveDate", J.now());
        return J.ok("message", "确认收货成功");
    }

    // ---------------------------------------------------------------- coupons and points

    private static JsonObject receipt(Db db, String clientId, String couponId) {
        return db.first("couponReceipts", x -> J.s(x, "clientId").equals(clientId) && J.s(x, "couponsId").equals(couponId));
    }

    private Object couponCenter(ErpServer.Req r) {
        Db db = r.db();
        String cid = clientId(r);
        String now = J.now();
        JsonArray result = new JsonArray();
        for (JsonObject c : db.t("coupons")) {
            int state = receipt(db, cid, J.s(c, "id")) != null ? 1 : J.s(c, "receiveStartDates").compareTo(now) > 0 ? 2 : 0;
            if (!"3".equals(J.s(c, "sendTypeId")) && (J.s(c, "receiveStopDates").compareTo(now) >= 0 || state == 1)) {
                result.add(J.o("couponsId", J.i(c, "id"), "couponsName", J.s(c, "name"), "couponsTypeName", J.s(c, "typeName"),
                        "couponsSendTypeId", J.s(c, "sendTypeId"), "couponsState", state, "money", J.money(J.d(c, "money")),
                        "canUseMinMoney", J.money(J.d(c, "canUseMinMoney")), "receiveStartDates", J.s(c, "receiveStartDates"),
                        "receiveStopDates", J.s(c, "receiveStopDates")));
            }
        }
        boolean newUser = db.where("orders", o -> J.s(o, "clientId").equals(cid)).isEmpty();
        JsonObject nu = db.first("coupons", c -> "3".equals(J.s(c, "sendTypeId")));
        boolean offer = newUser && nu != null && receipt(db, cid, J.s(nu, "id")) == null;
        return J.o("state", "1", "message", "", "result", result, "newUserSign", offer ? "1" : "0",
                "newUserCouponsMoney", offer ? J.money(J.d(nu, "money")) : "");
    }

    private Object receiveCoupon(ErpServer.Req r) {
        Db db = r.db();
        String cid = clientId(r);
        JsonObject c = db.byId("coupons", r.str("couponsId"));
        if (c == null) {
            return J.o("state", "0", "message", "优惠券不存在");
        }
        if (receipt(db, cid, J.s(c, "id")) != null) {
            return J.o("state", "0", "message", "您已领过此红包了");
        }
        if (J.s(c, "receiveStartDates").compareTo(J.now()) > 0) {
            return J.o("state", "0", "message", "领取时间暂未开始");
        }
        if (J.s(c, "receiveStopDates").compareTo(J.now()) < 0) {
            return J.o("state", "0", "message", "领取时间已结束");
        }
        db.insert("couponReceipts", J.o("clientId", cid, "couponsId", J.s(c, "id"), "used", 0, "date", J.now()));
        return J.o("state", "1", "message", "领取成功", "money", J.money(J.d(c, "money")), "couponsTypeName", J.s(c, "typeName"));
    }

    /** Coupons the client holds that fit the order (goodsId = goodsId_amount_comId,...). */
    private Object usableCoupons(ErpServer.Req r) {
        Db db = r.db();
        String cid = clientId(r);
        Map<String, Double> byGoods = new LinkedHashMap<>();
        double total = 0;
        for (String part : ErpServer.split(r.str("goodsId"))) {
            String[] f = part.split("_");
            double m = f.length > 1 ? Double.parseDouble(f[1]) : 0;
            byGoods.merge(f[0], m, Double::sum);
            total += m;
        }
        JsonArray result = new JsonArray();
        for (JsonObject rc : db.where("couponReceipts", x -> J.s(x, "clientId").equals(cid) && J.i(x, "used") == 0)) {
            JsonObject c = db.byId("coupons", J.s(rc, "couponsId"));
            List<String> only = J.strs(c, "goodsIds");
            double base = 0;
            List<String> fit = new ArrayList<>();
            for (Map.Entry<String, Double> e : byGoods.entrySet()) {
                if (only.isEmpty() || only.contains(e.getKey())) {
                    base += e.getValue();
                    fit.add(e.getKey());
                }
            }
            if (!fit.isEmpty() && base >= J.d(c, "canUseMinMoney") && J.s(c, "useStopDates").compareTo(J.today()) >= 0) {
                result.add(J.o("id", J.s(rc, "id"), "couponsId", J.s(c, "id"), "couponsName", J.s(c, "name"), "couponsTypeName",
                        J.s(c, "typeName"), "money", String.valueOf((int) J.d(c, "money")), // the checkout reads whole yuan
                        "canUseMinMoney", J.money(J.d(c, "canUseMinMoney")), "goodsIdCoupons", String.join(",", fit),
                        "useStopDates", J.s(c, "useStopDates")));
            }
        }
        return J.o("state", "1", "message", "", "result", result, "totalMoney", J.money(total));
    }

    private Object integral(ErpServer.Req r) {
        Db db = r.db();
        JsonObject c = client(r);
        double perYuan = Math.max(1, J.d(db.conf("mall"), "integralPerYuan"));
        double total = 0;
        for (String part : ErpServer.split(r.str("goodsAndMoneyList"))) {
            String[] f = part.split("_");
            total += f.length > 1 ? Double.parseDouble(f[1]) : 0;
        }
        total = Math.max(0, total - r.dec("couponsMoney", 0));
        int have = J.i(c, "points");
        int max = (int) Math.min(have, Math.floor(total * J.d(db.conf("mall"), "integralMaxRate") * perYuan));
        return J.o("state", "1", "message", "", "cardId", J.s(c, "id"), "cardLeaveIntegral", String.valueOf(have),
                "usedIntegralRule", String.valueOf((int) perYuan), "maxIntegral", String.valueOf(max), "maxIntegralMoney", J.money(max / perYuan));
    }

    private Object integralDetail(ErpServer.Req r) {
        String cid = clientId(r);
        List<JsonObject> rows = r.db().where("integralRecords", x -> J.s(x, "clientId").equals(cid));
        rows.sort((a, b) -> J.s(b, "dates").compareTo(J.s(a, "dates")));
        JsonObject reply = J.page(J.o("state", "1", "message", ""), "result", rows, r);
        return reply;
    }

    /**
     * The pay methods of an order of these goods (goodsId, joined): a method kept to one company (comId) only when all
     * the goods are that company's; for a flash-sale order (limitTimeAndNumFlag=1) not one closed to flash sales.
     */
    private Object payMethods(ErpServer.Req r) {
        r.session();
        Db db = r.db();
        List<String> coms = new ArrayList<>();
        for (String id : ErpServer.split(r.str("goodsId"))) {
            coms.add(J.s(db.byId("goods", id), "comId"));
        }
        boolean limit = "1".equals(r.str("limitTimeAndNumFlag"));
        return J.o("state", "1", "message", "", "result", db.where("payMethods", m -> (J.s(m, "comId").isEmpty()
                || coms.stream().allMatch(J.s(m, "comId")::equals)) && !(limit && "0".equals(J.s(m, "limitTimeAndNumSign")))));
    }

    /** Online payment: this stand-in has no billing provider, so it opens no payment and nothing is paid. */
    private Object onlinePay(ErpServer.Req r) {
        JsonObject o = r.db().byId("orders", r.str("id", r.str("orderId")));
        if (o == null) {
            return J.o("state", "0", "message", "订单不存在");
        }
        String unpaid = "在线支付暂不可用,订单" + J.s(o, "number") + "未付款,请选择线下付款";
        return J.o("state", "0", "errCode", unpaid, "message", unpaid);
    }

    /** UnionPay: the order's transaction number (tn) for the UnionPay plugin, which (a billing stand-in) takes no payment. */
    private Object unionPay(ErpServer.Req r) {
        JsonObject o = r.db().byId("orders", r.str("id"));
        return o == null ? J.o("state", 0, "message", "订单不存在") : J.o("state", 1, "message", "", "tn", "TN" + J.s(o, "number"));
    }

    /**
     * LianLian Pay: the card's kind for the payer (16 digits a credit card, 3 = plain payment; else 2 = authenticated
     * payment of a debit card); the payer (a billing stand-in) takes no payment.
     */
    private Object lianlianPay(ErpServer.Req r) {
        JsonObject o = r.db().byId("orders", r.str("id"));
        if (o == null) {
            return J.o("state", 0, "message", "订单不存在");
        }
        return J.o("state", 1, "message", "", "cardType", r.str("cardNo").length() == 16 ? 3 : 2, "operatorId", J.s(r.op(), "id"));
    }

    // ---------------------------------------------------------------- statements of account

    /** Statements the request may see: the client's own, or any for staff. */
    private static List<JsonObject> statements(ErpServer.Req r) {
        JsonObject op = r.op();
        boolean clientOp = J.s(op, "type").contains("客户");
        return r.db().where("statements", s -> !clientOp || J.s(s, "clientId").equals(J.s(op, "linkId")));
    }

    private Object statementClients(ErpServer.Req r) {
        Db db = r.db();
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject s : statements(r)) {
            out.putIfAbsent(J.s(s, "clientId") + "_" + J.s(s, "comId"), J.o("clientId", J.s(s, "clientId"), "clientName", db.name("clients", J.s(s, "clientId")),
                    "comId", J.s(s, "comId"), "comName", db.name("companies", J.s(s, "comId"))));
        }
        return J.ok("result", new ArrayList<>(out.values()));
    }

    private Object statementCompanies(ErpServer.Req r) {
        Db db = r.db();
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject s : statements(r)) {
            if (J.s(s, "clientId").equals(r.str("clientId"))) {
                out.putIfAbsent(J.s(s, "comId"), J.o("id", J.s(s, "comId"), "name", db.name("companies", J.s(s, "comId"))));
            }
        }
        return J.ok("result", new ArrayList<>(out.values()));
    }

    private Object statementDepartments(ErpServer.Req r) {
        List<JsonObject> deps = r.db().where("departments", d -> J.s(d, "comId").equals(r.str("comId")));
        return J.ok("result", J.map(deps, d -> J.o("id", J.s(d, "id"), "name", J.s(d, "name"))));
    }

    private Object statementHistory(ErpServer.Req r) {
        List<JsonObject> rows = J.where(statements(r), s -> (r.str("comId").isEmpty() || J.s(s, "comId").equals(r.str("comId")))
                && (r.str("clientId").isEmpty() || J.s(s, "clientId").equals(r.str("clientId"))));
        rows.sort((a, b) -> J.s(b, "date2").compareTo(J.s(a, "date2")));
        return J.ok("result", byYear(rows));
    }

    /** Statements as StatementNumberInfoBean reads them: each year with its months (the month a statement ends in). */
    private static JsonArray byYear(List<JsonObject> statements) {
        Map<String, JsonArray> byYear = new LinkedHashMap<>();
        for (JsonObject s : statements) {
            String d = J.s(s, "date2");
            byYear.computeIfAbsent(d.substring(0, 4), k -> new JsonArray()).add(J.o("months", d.substring(5, 7),
                    "clientDuiZhangCycleDetailId", J.s(s, "id")));
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byYear.entrySet()) {
            result.add(J.o("years", e.getKey(), "clientDuiZhangCycleDetail", e.getValue()));
        }
        return result;
    }

    /** The statement named by clientDuiZhangCycleDetailId, or the newest one of the client and company. */
    private static JsonObject findStatement(ErpServer.Req r) {
        String id = r.str("clientDuiZhangCycleDetailId");
        JsonObject best = null;
        for (JsonObject s : statements(r)) {
            if (!id.isEmpty() ? J.s(s, "id").equals(id) : J.s(s, "clientId").equals(r.str("clientId"))
                    && (r.str("comId").isEmpty() || J.s(s, "comId").equals(r.str("comId")))) {
                if (best == null || J.s(s, "date2").compareTo(J.s(best, "date2")) > 0) {
                    best = s;
                }
            }
        }
        return best;
    }

    private Object statement(ErpServer.Req r) {
        Db db = r.db();
        JsonObject s = findStatement(r);
        if (s == null) {
            return J.fail("暂无对账单");
        }
        String dep = r.str("depId");
        List<JsonObject> rows = J.where(J.list(J.a(s, "rows")), x -> dep.isEmpty() || J.s(x, "depId").isEmpty() || J.s(x, "depId").equals(dep));
        double arrearage = 0;
        double income = 0;
        double remain = J.d(s, "openingMoney");
        JsonArray out = new JsonArray();
        for (JsonObject x : rows) {
            arrearage += J.d(x, "arrearageMoney");
            income += J.d(x, "incomeMoney");
            remain += J.d(x, "arrearageMoney") - J.d(x, "incomeMoney");
            out.add(J.copy(x, "remainArrearageMoney", J.money(remain)));
        }
        JsonObject c = db.byId("clients", J.s(s, "clientId"));
        double quota = J.d(c, "arrearageQuota");
        return J.ok("clientDuiZhangCycleDetailId", J.s(s, "id"), "clientDuiZhangCycleTitle", J.s(s, "title"),
                "clientDuiZhangCycleContent", J.s(s, "content"), "affirmSign", J.i(s, "affirmSign"), "isSend", "1",
                "isEnableQys", J.s(db.conf("mall"), "isEnableQys"), "arrearageQuotaMoney", J.money(quota),
                "ableArrearageQuotaMoney", J.money(Math.max(0, quota - debt(db, J.s(c, "id")))), "sumArrearageMoney", J.money(arrearage),
                "sumIncomeMoney", J.money(income), "ODate1", J.s(s, "date1"), "ODate2", J.s(s, "date2"),
                "OArrearageMoney", J.money(J.d(s, "openingMoney")), "ORArrearageMoney", J.money(remain), "remark", J.s(s, "remark"),
                "url", "", "result", out);
    }

    /** Unconfirmed statements of the client and company: 2 with the list when there are several, else 1. */
    private Object unconfirmed(ErpServer.Req r) {
        List<JsonObject> open = J.where(statements(r), s -> J.s(s, "clientId").equals(r.str("clientId"))
                && (r.str("comId").isEmpty() || J.s(s, "comId").equals(r.str("comId"))) && J.i(s, "affirmSign") == 0);
        if (open.size() <= 1) {
            return J.ok("result", J.arr());
        }
        return J.o("state", 2, "message", "有多张未确认的对账单", "result", byYear(open));
    }

    private JsonObject mine(ErpServer.Req r, String id) {
        for (JsonObject s : statements(r)) {
            if (J.s(s, "id").equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** Confirms a statement; with e-signing on, answers 2 and the page to sign on instead. */
    private Object affirm(ErpServer.Req r) {
        JsonObject s = mine(r, r.str("clientDuiZhangCycleDetailId"));
        if (s == null) {
            return J.fail("数据异常,请稍后重试");
        }
        if ("1".equals(J.s(r.db().conf("mall"), "isEnableQys")) && J.i(s, "affirmSign") == 0) {
            return J.o("state", 2, "message", "请在线签署对账单", "url", pageUrl(r, s));
        }
        s.addProperty("affirmSign", 1);
        s.addProperty("affirmDate", J.now());
        return J.ok("message", "确认成功", "url", "");
    }

    private Object batchAffirm(ErpServer.Req r) {
        int n = 0;
        for (String id : ErpServer.split(r.str("clientDuiZhangCycleDetailId"))) {
            JsonObject s = mine(r, id);
            if (s != null) {
                s.addProperty("affirmSign", 1);
                s.addProperty("affirmDate", J.now());
                n++;
            }
        }
        return n == 0 ? J.fail("请选择对账单") : J.ok("message", "确认成功");
    }

    private Object affirmRemark(ErpServer.Req r) {
        JsonObject s = mine(r, r.str("clientDuiZhangCycleDetailId"));
        if (s == null || !r.has("remark")) {
            return J.o("state", "0", "message", s == null ? "数据异常,请稍后重试" : "请输入备注");
        }
        s.addProperty("remark", r.str("remark"));
        return J.o("state", "1", "message", "保存成功");
    }

    private static String pageUrl(ErpServer.Req r, JsonObject s) {
        return r.base + "/ClientDuiZhangDanAffirmAction.do?method=viewDzd4App&id=" + J.s(s, "id") + "&tokenId=" + r.str("tokenId");
    }

    private Object viewStatement(ErpServer.Req r) {
        JsonObject s = findStatement(r);
        return s == null ? J.fail("暂无对账单") : J.ok("url", pageUrl(r, s));
    }

    /** The statement as a plain web page (the page the e-signing flow would show). */
    private Object statementPage(ErpServer.Req r) {
        JsonObject s = mine(r, r.str("id"));
        if (s == null) {
            return "<html><body>对账单不存在</body></html>";
        }
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>").append(J.s(s, "title"))
                .append("</h3><p>").append(J.s(s, "date1")).append(" ~ ").append(J.s(s, "date2")).append("</p><table border=\"1\">")
                .append("<tr><th>日期</th><th>摘要</th><th>应收</th><th>收款</th></tr>");
        for (JsonObject x : J.list(J.a(s, "rows"))) {
            b.append("<tr><td>").append(J.s(x, "date")).append("</td><td>").append(J.s(x, "summary")).append("</td><td>")
                    .append(J.s(x, "arrearageMoney")).append("</td><td>").append(J.s(x, "incomeMoney")).append("</td></tr>");
        }
        return b.append("</table><p>").append(J.i(s, "affirmSign") == 1 ? "已确认" : "未确认").append("</p></body></html>").toString();
    }
}
