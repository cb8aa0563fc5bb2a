/*
 * Part of the stand-in for the maker's ERP server (see ErpServer): the client mall (home page, goods lists and
 * detail, flash sales, favourites, news, cart).
 */
package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MallApi {

    void register(ErpServer s) {
        s.route("MobilePhoneAction.do", "pagedQueryHomePage4App", this::homePage);
        s.route("PhoneHomePageAction.do", "getHomePageItemData", this::homeModules);
        s.route("PhoneHomePageAction.do", "getHomePageItemData2", this::moduleGoods);
        s.route("MobilePhoneOrderAction.do", "makeQueryPage4Goods", this::goodsList);
        s.route("MobilePhoneAction.do", "getGoodsInfo4App", r -> goodsInfo(r, false));
        s.route("MobilePhoneAction.do", "getGoodsInfo4AppLimitTimeAndNum", r -> goodsInfo(r, true));
        s.route("MobilePhoneAction.do", "getrecommendGoods", this::recommend);
        s.route("MobilePhoneAction.do", "pagedQueryBestSellASalePolice4App", this::bestSell);
        s.route("MallGoodsDetailInfoAction.do", "searchGoodsCarTag", this::carTags);
        s.route("MallGoodsDetailInfoAction.do", "searchCarTypeByGoods", this::carMakes);
        s.route("MallClientEvaluateAction.do", "pagedQuery4App", this::evaluations);
        s.route("MobilePhoneGoodsCollectionAction.do", "saveOrCancel", this::collect);
        s.route("MobilePhoneGoodsCollectionAction.do", "queryMostCollect4Store", this::storeCollects);
        s.route("MallFindAction.do", "getFindById", this::findById);
        s.route("MallFindAction.do", "getFindData4CXDetail", this::policyDetail);
        s.route("MallFindAction.do", "getFindData4CX", this::policies);
        s.route("MobilePhoneShoppingCartAction.do", "save", r -> cartSave(r, false));
        s.route("MobilePhoneShoppingCartAction.do", "save4LimitTime", r -> cartSave(r, true));
        s.route("MobilePhoneShoppingCartAction.do", "pageQuery", r -> cartList(r, false));
        s.route("MobilePhoneShoppingCartAction.do", "pageQuery4LimitTime", r -> cartList(r, true));
        s.route("MobilePhoneShoppingCartAction.do", "getShoppingNum", this::cartNum);
        s.route("MobilePhoneShoppingCartAction.do", "updateNumOne", this::cartStep);
        s.route("MobilePhoneShoppingCartAction.do", "update", this::cartUpdate);
        s.route("MobilePhoneShoppingCartAction.do", "delete", this::cartDelete);
    }

    // ---------------------------------------------------------------- goods, stock and prices

    /** Stock rows of a goods item (of one company when comId is given). */
    static List<JsonObject> stockRows(Db db, String goodsId, String comId) {
        return db.where("stock", s -> J.s(s, "goodsId").equals(goodsId) && (comId.isEmpty() || J.s(s, "comId").equals(comId)));
    }

    static int stockNum(Db db, String goodsId, String comId) {
        int n = 0;
        for (JsonObject s : stockRows(db, goodsId, comId)) {
            n += J.i(s, "num");
        }
        return n;
    }

    /** Quantity per batch (goodsBatchSort). */
    static Map<String, Integer> batches(Db db, String goodsId, String comId) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (JsonObject s : stockRows(db, goodsId, comId)) {
            if (!J.s(s, "batch").isEmpty()) {
                m.merge(J.s(s, "batch"), J.i(s, "num"), Integer::sum);
            }
        }
        return m;
    }

    static String storeState(int n) {
        return n <= 0 ? "无货" : n <= 20 ? "库存紧张" : "有货";
    }

    /** True while a dated row (startDate .. stopDate) is running. */
    static boolean running(JsonObject o) {
        String now = J.now();
        return J.s(o, "startDate").compareTo(now) <= 0 && (J.s(o, "stopDate").isEmpty() || J.s(o, "stopDate").compareTo(now) >= 0);
    }

    /** The running sales-policy line of a goods item: [policy, line], or null. */
    static JsonObject[] policyLine(Db db, String goodsId) {
        for (JsonObject p : db.t("salesPolicies")) {
            if (running(p)) {
                for (JsonObject l : J.list(J.a(p, "goods"))) {
                    if (J.s(l, "goodsId").equals(goodsId)) {
                        return new JsonObject[]{p, l};
                    }
                }
            }
        }
        return null;
    }

    /** The policy line with that id: [policy, line], or null. */
    static JsonObject[] policyLineById(Db db, String lineId) {
        for (String table : new String[]{"salesPolicies", "limitSales"}) {
            for (JsonObject p : db.t(table)) {
                for (JsonObject l : J.list(J.a(p, "goods"))) {
                    if (!lineId.isEmpty() && J.s(l, "id").equals(lineId)) {
                        return new JsonObject[]{p, l};
                    }
                }
            }
        }
        return null;
    }

    static String img(JsonObject g) {
        return J.s(g, "img");
    }

    /** Client price of a goods item: its running policy price, or its own price. */
    static double price(Db db, JsonObject g) {
        JsonObject[] pl = policyLine(db, J.s(g, "id"));
        return pl != null ? J.d(pl[1], "price") : J.d(g, "price");
    }

    /**
     * A goods item as the mall lists show it; oldPrice is its price before a sales policy (原价), which the app's checkout
     * charges for batch goods bought without a policy.
     */
    static JsonObject goodsRow(Db db, JsonObject g) {
        String id = J.s(g, "id");
        String comId = J.s(g, "comId");
        int stock = stockNum(db, id, comId);
        JsonObject[] pl = policyLine(db, id);
        String lineId = pl == null ? "" : J.s(pl[1], "id");
        String price = J.money(price(db, g));
        JsonArray details = new JsonArray();
        JsonArray sorts = new JsonArray();
        Map<String, Integer> batches = batches(db, id, comId);
        for (String b : batches.keySet()) {
            sorts.add(J.o("goodsBatchSort", b, "goodsId", id));
        }
        // one priced detail: a policy line kept to one batch names it (the batch window's batch-price mode), else the batch
        // is picked from goodsBatchSorts at this price
        String lineBatch = pl == null ? "" : J.s(pl[1], "batch");
        if (!batches.isEmpty()) {
            details.add(J.o("goodsId", id, "goodsName", J.s(g, "name"), "goodsBatchSort", lineBatch,
                    "goodsNum", String.valueOf(lineBatch.isEmpty() ? stock : batches.getOrDefault(lineBatch, 0)),
                    "price", price, "realPrice", price, "clientSalesPolicyGoodsNewId", lineId, "clientSalesPolicyNewId", lineId));
        }
        boolean points = J.i(g, "points") > 0 && "2".equals(J.s(g, "payType"));
        return J.o("id", id, "goodsId", id, "goodsName", J.s(g, "name"), "name", J.s(g, "name"), "goodsCode", J.s(g, "code"),
                "comId", comId, "comName", db.name("companies", comId), "price", price, "oldPrice", J.money(J.d(g, "price")),
                "realPrice", price, "mallPrice", J.s(g, "mallPrice").isEmpty() ? "-1" : J.money(J.d(g, "mallPrice")),
                "retailPrice", J.s(g, "retailPrice").isEmpty() ? "-1" : J.money(J.d(g, "retailPrice")),
                "goodsNum", String.valueOf(stock), "storeNum", String.valueOf(stock), "storeState", storeState(stock), "finishNum", "0",
                "otherGoodsNum", "0", "otherStoreState", "无货", "showNumSign", "1", "showNumSign1", "0",
                "goodsUnitName", J.s(g, "unit"), "goodsUnit", J.s(g, "unit"), "imgSrc", img(g), "newImgSrc", img(g),
                "points", J.s(g, "points"), "integralSign", J.i(g, "points") > 0 ? "1" : "0", "isUseIntegralPaySign", points ? "2" : "1",
                "sellNum", String.valueOf(sellNum(db, g)), "typeId", J.s(g, "typeId"), "typeName", db.name("types", J.s(g, "typeId")),
                "tagId", J.s(g, "tagId"), "tagName", db.name("tags", J.s(g, "tagId")), "standardId", J.s(g, "standardId"),
                "standardName", db.name("standards", J.s(g, "standardId")), "patternName", db.name("patterns", J.s(g, "patternId")),
                "mouthSizeName", db.name("mouthSizes", J.s(g, "mouthSizeId")), "speedLevelName", db.name("speedLevels", J.s(g, "speedLevelId")),
                "factoryName", db.name("factories", J.s(g, "factoryId")), "clientSalesPolicyGoodsNewId", lineId,
                "clientSalesPolicyNewId", lineId, "detailsDetail", details, "goodsBatchSorts", sorts, "num", 1, "buyNumber", 1,
                "cannotUseCouponsSign", pl == null ? "0" : J.s(pl[0], "cannotUseCouponsSign"));
    }

    /** Units sold: the seed figure plus what orders hold. */
    static int sellNum(Db db, JsonObject g) {
        int n = J.i(g, "sellNum");
        for (JsonObject o : db.t("orders")) {
            for (JsonObject d : J.list(J.a(o, "details"))) {
                if (J.s(d, "goodsId").equals(J.s(g, "id"))) {
                    n += J.i(d, "num");
                }
            }
        }
        return n;
    }

    /** Goods filtered by the parameters the goods lists send (name, category, type, brand ... ids). */
    static List<JsonObject> filterGoods(ErpServer.Req r, List<JsonObject> goods) {
        String name = r.str("goodsName", r.str("name"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) {
            if (J.like(g, name, "name", "code", "shortName") && J.in(r.str("classId"), g, "classId") && J.in(r.str("typeId"), g, "typeId")
                    && J.in(r.str("tagId"), g, "tagId") && J.in(r.str("standardId"), g, "standardId")
                    && J.in(r.str("patternId"), g, "patternId") && J.in(r.str("mouthSizeId"), g, "mouthSizeId")
                    && J.in(r.str("speedLevelId"), g, "speedLevelId") && J.in(r.str("comId"), g, "comId")
                    && J.in(r.str("carTypeId"), g, "carTypeId") && J.in(r.str("carTagId"), g, "carTagId")) {
                out.add(g);
            }
        }
        return out;
    }

    /**
     * Sorts by price, units sold, units the client bought (bought: goods id to units) and tag: each 1 = descending,
     * 0 = ascending, 2 = none; the first one given leads.
     */
    static void sortGoods(Db db, ErpServer.Req r, List<JsonObject> goods, Map<String, Integer> bought) {
        Comparator<JsonObject> c = then(null, r.num("sortByPrice", 2), Comparator.comparingDouble(g -> price(db, g)));
        c = then(c, r.num("sortBySellNum", 2), Comparator.comparingInt(g -> sellNum(db, g)));
        c = then(c, r.num("sortByHistorySellNum", 2), Comparator.comparingInt(g -> bought.getOrDefault(J.s(g, "id"), 0)));
        c = then(c, r.num("sortByTag", 2), Comparator.comparingInt(g -> J.i(g, "tagId")));
        if (c != null) {
            goods.sort(c);
        }
    }

    private static Comparator<JsonObject> then(Comparator<JsonObject> c, int order, Comparator<JsonObject> by) {
        if (order != 0 && order != 1) {
            return c;
        }
        by = order == 1 ? by.reversed() : by;
        return c == null ? by : c.thenComparing(by);
    }

    static JsonArray rows(Db db, List<JsonObject> goods) {
        return J.map(goods, g -> goodsRow(db, g));
    }

    /** One page of goods rows under key. */
    static JsonObject goodsPage(Db db, ErpServer.Req r, JsonObject reply, String key, List<JsonObject> goods) {
        J.page(reply, key, goods, r);
        JsonArray page = reply.getAsJsonArray(key);
        JsonArray out = new JsonArray();
        for (int i = 0; i < page.size(); i++) {
            out.add(goodsRow(db, page.get(i).getAsJsonObject()));
        }
        reply.add(key, out);
        return reply;
    }

    // ---------------------------------------------------------------- flash sales

    /** A flash-sale slot as the PromotionBean lists show it. */
    static JsonObject slot(JsonObject s) {
        return J.o("id", J.s(s, "id"), "name", J.s(s, "name"), "nowDate", J.now(), "showStartDate", J.s(s, "showStartDate"),
                "startDate", J.s(s, "startDate"), "stopDate", J.s(s, "stopDate"));
    }

    /** Running and coming flash-sale slots. */
    static void slots(Db db, JsonObject reply) {
        JsonArray now = new JsonArray();
        JsonArray after = new JsonArray();
        for (JsonObject s : db.t("limitSales")) {
            if (running(s)) {
                now.add(slot(s));
            } else if (J.s(s, "startDate").compareTo(J.now()) > 0) {
                after.add(slot(s));
            }
        }
        reply.add("limitTimeAndNumNow", now);
        reply.add("limitTimeAndNumAfter", after);
    }

    /** A flash-sale goods line as LimitedPromotionBean's details show it; its line id goes under clientSalesPolicyNewId. */
    static JsonObject limitRow(Db db, JsonObject slot, JsonObject line, String opId) {
        JsonObject g = db.byId("goods", J.s(line, "goodsId"));
        JsonObject row = goodsRow(db, g);
        int cart = 0;
        for (JsonObject c : db.t("cart")) {
            if (J.s(c, "operatorId").equals(opId) && J.s(c, "policyGoodsId").equals(J.s(line, "id"))) {
                cart += J.i(c, "num");
            }
        }
        for (String[] kv : new String[][]{{"price", J.money(J.d(line, "price"))}, {"realPrice", J.money(J.d(line, "price"))}, {"oldPrice", J.money(J.d(g, "price"))},
                {"maxNum", J.s(line, "maxNum")}, {"minNum", J.s(line, "minNum")}, {"storeNum", J.s(line, "storeNum")},
                {"finishNum", J.s(line, "finishNum")}, {"cartNum", String.valueOf(cart)}, {"clientSalesPolicyNewId", J.s(line, "id")},
                {"clientSalesPolicyGoodsNewId", J.s(line, "id")}, {"slotId", J.s(slot, "id")}, {"startDate", J.s(slot, "startDate")},
                {"stopDate", J.s(slot, "stopDate")}, {"priceType", "1"}, {"priceTypeInfo", "限时价"}}) {
            row.addProperty(kv[0], kv[1]);
        }
        row.add("detailsDetail", new JsonArray());
        return row;
    }

    /** Flash-sale goods of one slot (clientSalesPolicyNewId; the first running one when none is named). */
    private Object limitGoods(ErpServer.Req r) {
        Db db = r.db();
        String opId = J.s(r.op(), "id");
        JsonObject data = new JsonObject();
        slots(db, data);
        String slotId = r.str("clientSalesPolicyNewId");
        JsonObject slot = slotId.isEmpty() ? db.first("limitSales", MallApi::running) : db.byId("limitSales", slotId);
        JsonArray details = new JsonArray();
        if (slot != null) {
            for (JsonObject l : J.list(J.a(slot, "goods"))) {
                JsonObject g = db.byId("goods", J.s(l, "goodsId"));
                if (g != null && !filterGoods(r, java.util.Collections.singletonList(g)).isEmpty()) {
                    details.add(limitRow(db, slot, l, opId));
                }
            }
        }
        data.add("details", details);
        JsonObject reply = J.ok("data", data, "isViewNumSign", "1", "cannotUseCouponsSign", slot == null ? "0" : J.s(slot, "cannotUseCouponsSign"));
        slots(db, reply);
        return reply;
    }

    // ---------------------------------------------------------------- home

    private Object homePage(ErpServer.Req r) {
        Db db = r.db();
        JsonObject op = r.op();
        JsonArray imgs = J.map(db.t("banners"), b -> J.o("type", J.s(b, "type"), "orderId", J.s(b, "orderId"), "imgSrc", J.s(b, "img"),
                "newImgSrc", J.s(b, "img"), "title", J.s(b, "title")));
        List<JsonObject> news = db.where("finds", f -> !"促销".equals(J.s(f, "property")));
        boolean unread = !db.where("messages", m -> J.s(m, "operatorId").equals(J.s(op, "id")) && J.i(m, "isRead") == 0).isEmpty();
        return J.ok("imgResult", imgs, "newsResult", J.map(news, f -> J.o("id", J.s(f, "id"), "property", J.s(f, "property"), "title", J.s(f, "title"))),
                "hasUnReadSysMessage", unread ? "1" : "0",
                "classResult", J.map(db.t("classes"), c -> J.o("id", J.s(c, "id"), "classId", J.s(c, "id"), "name", J.s(c, "name"),
                        "className", J.s(c, "name"), "imgSrc", J.s(c, "img"), "newImgSrc", J.s(c, "img"))),
                "cxToast", J.s(db.conf("mall"), "popImage"));
    }

    /** Goods of a home module (property), or the flash-sale slots for 限时促销. */
    private static List<JsonObject> moduleList(Db db, String property) {
        return db.where("goods", g -> J.strs(g, "properties").contains(property));
    }

    private Object homeModules(ErpServer.Req r) {
        Db db = r.db();
        JsonArray data = new JsonArray();
        for (String property : J.strs(db.conf("mall"), "modules")) {
            JsonObject m = J.o("property", property, "name", property);
            if ("限时促销".equals(property)) {
                slots(db, m);
                JsonObject slot = db.first("limitSales", MallApi::running);
                JsonArray details = new JsonArray();
                if (slot != null) {
                    for (JsonObject l : J.list(J.a(slot, "goods"))) {
                        details.add(limitRow(db, slot, l, J.s(r.op(), "id")));
                    }
                }
                m.add("details", details);
                m.addProperty("totalPage", 1);
            } else {
                List<JsonObject> goods = moduleList(db, property);
                int size = "推荐商品".equals(property) ? 10 : 6;
                List<JsonObject> first = goods.subList(0, Math.min(size, goods.size()));
                m.add("details", rows(db, first));
                m.addProperty("totalPage", Math.max(1, (goods.size() + size - 1) / size));
                m.addProperty("pageNo", 1);
            }
            data.add(m);
        }
        return J.ok("data", data);
    }

    private Object moduleGoods(ErpServer.Req r) {
        Db db = r.db();
        String property = r.str("property");
        if ("限时促销".equals(property)) {
            return limitGoods(r);
        }
        List<JsonObject> goods = filterGoods(r, moduleList(db, property));
        sortGoods(db, r, goods, new LinkedHashMap<>());
        return goodsPage(db, r, J.ok("isViewNumSign", "1"), "data", goods);
    }

    private Object goodsList(ErpServer.Req r) {
        Db db = r.db();
        String pay = r.str("isUseIntegralPaySign");
        List<JsonObject> goods = filterGoods(r, db.t("goods"));
        if ("2".equals(pay)) {
            goods = J.where(goods, g -> J.i(g, "points") > 0);
        } else if ("1".equals(pay)) {
            goods = J.where(goods, g -> !"2".equals(J.s(g, "payType")));
        }
        if (r.has("couponsId")) {
            JsonObject c = db.byId("coupons", r.str("couponsId"));
            List<String> only = J.strs(c, "goodsIds");
            if (!only.isEmpty()) {
                goods = J.where(goods, g -> only.contains(J.s(g, "id")));
            }
        }
        Map<String, Integer> bought = new LinkedHashMap<>();
        if ("1".equals(r.str("historyFindSign"))) {
            String clientId = J.s(r.op(), "linkId");
            for (JsonObject o : db.t("orders")) {
                if (J.s(o, "clientId").equals(clientId) && J.within(o, "orderDate", r.str("date1"), r.str("date2"))) {
                    for (JsonObject d : J.list(J.a(o, "details"))) {
                        bought.merge(J.s(d, "goodsId"), J.i(d, "num"), Integer::sum);
                    }
                }
            }
            goods = J.where(goods, g -> bought.containsKey(J.s(g, "id")));
        }
        sortGoods(db, r, goods, bought);
        return goodsPage(db, r, J.ok("diyId0115", false), "result", goods);
    }

    private Object goodsInfo(ErpServer.Req r, boolean limit) {
        Db db = r.db();
        JsonObject op = r.op();
        JsonObject g = db.byId("goods", r.str("goodsId"));
        if (g == null) {
            return J.fail("商品不存在");
        }
        JsonObject row = goodsRow(db, g);
        if (limit) {
            JsonObject[] pl = policyLineById(db, r.str("clientSalesPolicyGoodsNewId"));
            if (pl == null || !running(pl[0])) {
                return J.fail("当前商品不是限时商品,请返回刷新重试");
            }
            row = limitRow(db, pl[0], pl[1], J.s(op, "id"));
        }
        JsonArray imgs = J.arr(J.o("imgSrc", img(g)));
        boolean collected = db.first("collections", c -> J.s(c, "operatorId").equals(J.s(op, "id")) && J.s(c, "goodsId").equals(J.s(g, "id"))) != null;
        JsonArray policies = new JsonArray();
        JsonObject[] pl = policyLine(db, J.s(g, "id"));
        if (pl != null) {
            policies.add(J.o("id", J.s(pl[0], "id"), "name", J.s(pl[0], "title"), "title", J.s(pl[0], "title"),
                    "content", J.s(pl[0], "summary"), "startDate", J.s(pl[0], "startDate"), "stopDate", J.s(pl[0], "stopDate")));
        }
        JsonArray coupons = J.map(db.where("coupons", c -> J.strs(c, "goodsIds").isEmpty() || J.strs(c, "goodsIds").contains(J.s(g, "id"))),
                c -> J.o("couponsId", J.i(c, "id"), "couponsName", J.s(c, "name")));
        JsonObject reply = J.copy(row, "state", 1, "message", "操作成功", "imgs", imgs, "newImgs", imgs, "collectSign", collected ? "1" : "0",
                "salesPolicy", policies, "couponInfo", coupons, "itegralAndCouponShowSign", "1",
                "priceType", limit ? "1" : "0", "priceTypeInfo", limit ? "限时价" : "", "goodsUnit", J.s(g, "unit"),
                "description", J.s(g, "description"));
        return reply;
    }

    private Object recommend(ErpServer.Req r) {
        Db db = r.db();
        JsonObject g = db.byId("goods", r.str("goodsId"));
        List<JsonObject> same = db.where("goods", o -> g != null && !J.s(o, "id").equals(J.s(g, "id"))
                && (J.s(o, "typeId").equals(J.s(g, "typeId")) || J.s(o, "standardId").equals(J.s(g, "standardId"))));
        return goodsPage(db, r, J.ok(), "result", same);
    }

    /** A company's best-selling goods; with property 限时促销, the goods of a flash-sale slot (the app's "more goods" path). */
    private Object bestSell(ErpServer.Req r) {
        if ("限时促销".equals(r.str("property"))) {
            return limitGoods(r);
        }
        Db db = r.db();
        List<JsonObject> goods = db.where("goods", g -> r.str("comId").isEmpty() || J.s(g, "comId").equals(r.str("comId")));
        goods.sort(Comparator.comparingInt((JsonObject g) -> sellNum(db, g)).reversed());
        return J.ok("showSellNumSign", "1", "bestSell", rows(db, goods.subList(0, Math.min(6, goods.size()))),
                "data", rows(db, goods));
    }

    /** A car make's series with the models a goods item fits (those on its tyre size), as GoodsCarTypeBean1 reads them. */
    static JsonArray fitSeries(JsonObject g, JsonObject make) {
        JsonArray out = new JsonArray();
        for (JsonObject s : J.list(J.a(make, "series"))) {
            List<JsonObject> models = J.where(J.list(J.a(s, "models")), m -> g != null && J.s(m, "standardId").equals(J.s(g, "standardId")));
            if (!models.isEmpty()) {
                out.add(J.o("tagName", J.s(s, "name"), "items", J.map(models, m -> J.o("tagName", J.s(m, "name")))));
            }
        }
        return out;
    }

    /** The goods page's 车型 tab: the car makes a goods item fits, with their series and models. */
    private Object carTags(ErpServer.Req r) {
        JsonObject g = r.db().byId("goods", r.str("goodsId"));
        JsonArray makes = new JsonArray();
        for (JsonObject t : r.db().t("carTags")) {
            JsonArray series = fitSeries(g, t);
            if (series.size() > 0) {
                makes.add(J.o("tagName", J.s(t, "name"), "imgSrc", J.s(t, "img"), "items", series));
            }
        }
        return J.ok("result", makes);
    }

    /** Every car make, tp 1 where the goods item fits one of its models (CarBean). */
    private Object carMakes(ErpServer.Req r) {
        JsonObject g = r.db().byId("goods", r.str("goodsId"));
        return J.ok("result", J.map(r.db().t("carTags"), t -> J.o("name", J.s(t, "name"), "tp", fitSeries(g, t).size() > 0 ? "1" : "0")));
    }

    /** The goods page's 评价 tab: the clients' ratings of a goods item, as GoodsEvaluateBean's otherEvaluate reads them. */
    private Object evaluations(ErpServer.Req r) {
        Db db = r.db();
        List<JsonObject> rows = db.where("evaluations", e -> J.s(e, "goodsId").equals(r.str("goodsId")) && J.in(r.str("comId"), e, "comId"));
        return J.ok("otherEvaluate", J.map(rows, e -> J.o("name", db.name("clients", J.s(e, "clientId")), "describeSign", "0",
                "details", J.map(J.list(J.a(e, "details")), d -> J.o("name", J.s(d, "name"), "evaluateValue", J.i(d, "value"))))));
    }

    private Object collect(ErpServer.Req r) {
        Db db = r.db();
        JsonObject op = r.op();
        JsonObject c = db.first("collections", o -> J.s(o, "operatorId").equals(J.s(op, "id")) && J.s(o, "goodsId").equals(r.str("goodsId")));
        if (c != null) {
            db.t("collections").remove(c);
            return J.ok("message", "已取消收藏", "collectSign", "0");
        }
        if (db.byId("goods", r.str("goodsId")) == null) {
            return J.fail("商品不存在");
        }
        db.insert("collections", J.o("operatorId", J.s(op, "id"), "goodsId", r.str("goodsId"), "comId", r.str("comId"), "date", J.now()));
        return J.ok("message", "收藏成功", "collectSign", "1");
    }

    /** A store's goods (comId) by how many collect them, most first, as ClientStoreBean's StoreCollectInfo reads them. */
    private Object storeCollects(ErpServer.Req r) {
        Db db = r.db();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject c : db.t("collections")) {
            JsonObject g = db.byId("goods", J.s(c, "goodsId"));
            if (g != null && J.s(g, "comId").equals(r.str("comId"))) {
                counts.merge(J.s(g, "id"), 1, Integer::sum);
            }
        }
        List<String> ids = new ArrayList<>(counts.keySet());
        ids.sort(Comparator.comparingInt((String id) -> counts.get(id)).reversed());
        return J.ok("result", J.map(ids, id -> {
            JsonObject g = db.byId("goods", id);
            return J.o("goodsId", id, "goodsName", J.s(g, "name"), "price", J.money(price(db, g)), "num", String.valueOf(counts.get(id)),
                    "imgSrc", img(g), "newImgSrc", img(g));
        }));
    }

    private Object findById(ErpServer.Req r) {
        JsonObject f = r.db().byId("finds", r.str("id"));
        if (f == null) {
            return J.fail("内容不存在");
        }
        return J.ok("result", J.o("id", J.s(f, "id"), "title", J.s(f, "title"), "date", J.s(f, "date"), "content", J.s(f, "content"),
                "property", J.s(f, "property")));
    }

    private Object policies(ErpServer.Req r) {
        Db db = r.db();
        List<JsonObject> rows = J.where(db.t("salesPolicies"), MallApi::running);
        return SupportApi.pageOf(r, rows, p -> J.o("id", J.s(p, "id"), "name", J.s(p, "title"), "title", J.s(p, "title"),
                "imgSrc", J.s(p, "img"), "newImgSrc", J.s(p, "img"), "comName", db.name("companies", J.s(p, "comId")),
                "startDate", J.s(p, "startDate"), "stopDate", J.s(p, "stopDate"), "summary", J.s(p, "summary")));
    }

    /** A sales policy page: its text, picture and goods. */
    private Object policyDetail(ErpServer.Req r) {
        Db db = r.db();
        JsonObject p = db.byId("salesPolicies", r.str("clientSalesPolicyNewId", r.str("id")));
        if (p == null) {
            return J.fail("促销政策不存在");
        }
        JsonArray goods = new JsonArray();
        for (JsonObject l : J.list(J.a(p, "goods"))) {
            JsonObject g = db.byId("goods", J.s(l, "goodsId"));
            if (g != null) {
                JsonObject row = goodsRow(db, g);
                row.addProperty("price", J.money(J.d(l, "price")));
                row.addProperty("clientSalesPolicyGoodsNewId", J.s(l, "id"));
                goods.add(row);
            }
        }
        return J.ok("imgTextInfo", J.s(p, "imgTextInfo"), "imgSrc", J.s(p, "img"), "color", J.s(p, "color"), "title", J.s(p, "title"),
                "result", goods);
    }

    // ---------------------------------------------------------------- cart

    static List<JsonObject> cartOf(Db db, String opId, boolean limit) {
        return db.where("cart", c -> J.s(c, "operatorId").equals(opId) && J.i(c, "limit") == (limit ? 1 : 0));
    }

    static int cartCount(Db db, String opId, boolean limit) {
        int n = 0;
        for (JsonObject c : cartOf(db, opId, limit)) {
            n += J.i(c, "num");
        }
        return n;
    }

    /** A cart row as ShopCarBean shows it. */
    static JsonObject cartRow(Db db, JsonObject c) {
        JsonObject g = db.byId("goods", J.s(c, "goodsId"));
        JsonObject[] pl = policyLineById(db, J.s(c, "policyGoodsId"));
        double price = pl != null ? J.d(pl[1], "price") : J.d(g, "price");
        int stock = stockNum(db, J.s(g, "id"), J.s(c, "comId"));
        JsonObject gift = pl == null ? null : db.byId("goods", J.s(pl[1], "giftGoodsId"));
        return J.o("id", J.s(c, "id"), "goodsId", J.s(g, "id"), "goodsName", J.s(g, "name"), "comId", J.s(c, "comId"),
                "comName", db.name("companies", J.s(c, "comId")), "num", J.i(c, "num"), "price", J.money(price),
                "oldPrice", J.money(J.d(g, "price")), "totalMoney", J.money(price * J.i(c, "num")), "goodsNum", stock,
                "storeState", storeState(stock), "showNumSign", "1", "imgSrc", img(g), "newImgSrc", img(g), "tagId", J.s(g, "tagId"),
                "goodsBatchSort", J.s(c, "batch"), "clientSalesPolicyGoodsNewId", J.s(c, "policyGoodsId"),
                "clientSalesPolicyNewDetailId", pl == null ? "" : J.s(pl[0], "id"), "giftId", gift == null ? "" : J.s(gift, "id"),
                "giftName", gift == null ? "" : J.s(gift, "name"), "giftNum", gift == null ? "" : J.s(pl[1], "giftNum"),
                "priceType", pl == null ? "0" : "1", "priceTypeInfo", pl == null ? "" : J.s(pl[0], "title"),
                "maxNum", pl == null ? "" : J.s(pl[1], "maxNum"), "minNum", pl == null ? "" : J.s(pl[1], "minNum"),
                "startDate", pl == null ? "" : J.s(pl[0], "startDate"), "stopDate", pl == null ? "" : J.s(pl[0], "stopDate"),
                "cannotUseCouponsSign", pl == null ? "0" : J.s(pl[0], "cannotUseCouponsSign"), "check", true);
    }

    private Object cartSave(ErpServer.Req r, boolean limit) {
        Db db = r.db();
        JsonObject op = r.op();
        String opId = J.s(op, "id");
        JsonObject g = db.byId("goods", r.str("goodsId"));
        int num = r.num("num", 0);
        if (g == null) {
            return J.fail("商品不存在");
        }
        if (num <= 0) {
            return J.fail("请输入有效下单数量");
        }
        String lineId = r.str("clientSalesPolicyGoodsNewId");
        if (limit) {
            JsonObject[] pl = policyLineById(db, lineId);
            if (pl == null || !running(pl[0])) {
                return J.fail("当前商品不在抢购中");
            }
            String err = limitCheck(db, opId, pl[1], num);
            if (err != null) {
                return J.fail(err);
            }
        }
        String comId = r.str("comId", J.s(g, "comId"));
        JsonObject[] line = policyLineById(db, lineId);
        String batch = r.str("goodsBatchSort", line == null ? "" : J.s(line[1], "batch"));
        JsonObject c = db.first("cart", o -> J.s(o, "operatorId").equals(opId) && J.s(o, "goodsId").equals(J.s(g, "id"))
                && J.s(o, "comId").equals(comId) && J.s(o, "policyGoodsId").equals(lineId) && J.s(o, "batch").equals(batch)
                && J.i(o, "limit") == (limit ? 1 : 0));
        if (c == null) {
            c = db.insert("cart", J.o("operatorId", opId, "goodsId", J.s(g, "id"), "comId", comId, "policyGoodsId", lineId, "batch", batch,
                    "limit", limit ? 1 : 0, "num", 0, "date", J.now()));
        }
        c.addProperty("num", J.i(c, "num") + num);
        return J.ok("message", "添加成功", "num", String.valueOf(cartCount(db, opId, false) + cartCount(db, opId, true)), "id", J.s(c, "id"));
    }

    /** Why a flash-sale quantity is refused, or null. */
    static String limitCheck(Db db, String opId, JsonObject line, int add) {
        int inCart = 0;
        for (JsonObject c : db.t("cart")) {
            if (J.s(c, "operatorId").equals(opId) && J.s(c, "policyGoodsId").equals(J.s(line, "id"))) {
                inCart += J.i(c, "num");
            }
        }
        int max = J.i(line, "maxNum");
        if (max > 0 && inCart + add > max) {
            return "抢购不能超过最大限购数量" + max;
        }
        if (J.i(line, "storeNum") - J.i(line, "finishNum") < inCart + add) {
            return "商品已抢完";
        }
        return null;
    }

    private Object cartList(ErpServer.Req r, boolean limit) {
        Db db = r.db();
        JsonObject op = r.op();
        return J.ok("result", J.map(cartOf(db, J.s(op, "id"), limit), c -> cartRow(db, c)));
    }

    private Object cartNum(ErpServer.Req r) {
        String opId = J.s(r.op(), "id");
        boolean limit = "1".equals(r.str("typeSign"));
        return J.ok("sumNum", String.valueOf(cartCount(r.db(), opId, limit)));
    }

    private JsonObject myCart(ErpServer.Req r, String id) {
        String opId = J.s(r.op(), "id");
        return r.db().first("cart", c -> J.s(c, "id").equals(id) && J.s(c, "operatorId").equals(opId));
    }

    private Object cartStep(ErpServer.Req r) {
        JsonObject c = myCart(r, r.str("id"));
        if (c == null) {
            return J.fail("购物车中没有该商品");
        }
        return setNum(r, c, J.i(c, "num") + r.num("addSign", 1));
    }

    private Object cartUpdate(ErpServer.Req r) {
        JsonObject c = myCart(r, r.str("id"));
        if (c == null) {
            return J.fail("购物车中没有该商品");
        }
        return setNum(r, c, r.num("num", 0));
    }

    private Object setNum(ErpServer.Req r, JsonObject c, int num) {
        Db db = r.db();
        if (num < 1) {
            return J.fail("商品数量不能小于1");
        }
        JsonObject[] pl = policyLineById(db, J.s(c, "policyGoodsId"));
        if (J.i(c, "limit") == 1 && pl != null) {
            if (J.i(pl[1], "minNum") > 0 && num < J.i(pl[1], "minNum")) {
                return J.fail("抢购不能小于限购最小数量" + J.i(pl[1], "minNum"));
            }
            String err = limitCheck(db, J.s(c, "operatorId"), pl[1], num - J.i(c, "num"));
            if (err != null) {
                return J.fail(err);
            }
        }
        c.addProperty("num", num);
        JsonObject row = cartRow(db, c);
        return J.ok("message", "修改成功", "num", String.valueOf(num), "price", J.s(row, "price"),
                "clientSalesPolicyGoodsNewId", J.s(row, "clientSalesPolicyGoodsNewId"),
                "clientSalesPolicyGoodsDetailId", J.s(row, "clientSalesPolicyNewDetailId"), "giftId", J.s(row, "giftId"),
                "giftName", J.s(row, "giftName"), "giftNum", J.s(row, "giftNum"), "totalMoney", J.s(row, "totalMoney"));
    }

    private Object cartDelete(ErpServer.Req r) {
        int n = 0;
        for (String id : ErpServer.split(r.str("id"))) {
            JsonObject c = myCart(r, id);
            if (c != null) {
                r.db().t("cart").remove(c);
                n++;
            }
        }
        return n == 0 ? J.fail("购物车中没有该商品") : J.ok("message", "删除成功");
    }
}
