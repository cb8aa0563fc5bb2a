/*
 * Part of the stand-in for the maker's ERP server (see ErpServer): the sales-support screens (invoice requests,
 * stock and reserve queries, stock alarms, special-price applications, clock-in history, yearly sales and
 * income, client purchase records, visit details, promotion lookups, work reports, the staff order lists and lines).
 */
package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SupportApi {

    void register(ErpServer s) {
        s.route("MobilePhoneBuildInvoiceAction.do", "getBuildInvoiceSetting", r -> {
            r.session();
            return J.copy(r.db().conf("invoice"), "state", 1, "message", "操作成功");
        });
        s.route("MobilePhoneBuildInvoiceAction.do", "phonePagedQuery", this::invoices);
        s.route("MobilePhoneBuildInvoiceAction.do", "searchOneBuildInvoice", this::invoice);
        s.route("MobilePhoneBuildInvoiceAction.do", "testingOutRange", this::testAmount);
        s.route("MobilePhoneBuildInvoiceAction.do", "wholeSave", r -> saveInvoice(r, false));
        s.route("MobilePhoneBuildInvoiceAction.do", "update", r -> saveInvoice(r, true));
        s.route("MobilePhoneBuildInvoiceAction.do", "finish", r -> invoiceStatus(r, "0", "1", "提交成功"));
        s.route("MobilePhoneBuildInvoiceAction.do", "cancleFinish", r -> invoiceStatus(r, "1", "0", "撤销提交成功"));
        s.route("MobilePhoneBuildInvoiceAction.do", "search4BulkSave", this::invoiceSources);
        s.route("MobilePhoneBuildInvoiceAction.do", "getBuildInvoiceNOutGoods", this::goodsForInvoice);
        s.route("MobilePhoneBuildInvoiceAction.do", "getBuildInvoiceNumberList", r -> sourceField(r, "number"));
        s.route("MobilePhoneBuildInvoiceAction.do", "getSourceList", r -> sourceField(r, "source"));
        s.route("PhoneNewTyreNumStoreAction.do", "phonePagedQuery", this::reserveQuery);
        s.route("PhoneNewTyreNumStoreAction.do", "phoneSearchOneRecord", this::reserveDetail);
        s.route("MobilePhoneStoreAlarmAction.do", "pagedQuery4App", this::storeAlarm);
        s.route("PhoneSpecialPriceApplyAction.do", "pagedQuery4App", this::specialApplies);
        s.route("PhoneSpecialPriceApplyAction.do", "getApplyDetailInfo", this::specialApply);
        s.route("PhoneComPersonnelAttenceAction.do", "getClockHistorysByApp", this::clockHistory);
        s.route("PhoneComPersonnelAttenceAction.do", "getComPersonnelClockInfoOfHistory", this::clockDetail);
        s.route("PhoneSellIncomeCollectAction.do", "pagedQueryYearSell4App", r -> yearly(r, false));
        s.route("PhoneSellIncomeCollectAction.do", "pagedQueryYearIncome4App", r -> yearly(r, true));
        s.route("MobilePhoneSellAction.do", "getClientSellInfo", this::clientSellInfo);
        s.route("PhoneComPersonnelWorkLogAction.do", "deleteDetail2", this::deleteVisitDetail);
        s.route("PhoneComPersonnelWorkLogAction.do", "getUnFinishWorkLog", this::unfinishedVisits);
        s.route("PhoneComPersonnelWorkLogAction.do", "saveDetail2", this::saveVisitDetail);
        s.route("PhoneComPersonnelWorkLogAction.do", "updateDetail2", this::updateVisitDetail);
        s.route("PhoneComPersonnelWorkLogAction.do", "phoneQuery", this::visitRecords);
        s.route("MobilePhoneBuildInvoiceCheckAction.do", "pagedQuery4App", this::invoices);
        s.route("MobilePhoneBuildInvoiceCheckAction.do", "searchOneBuildInvoinceInfo", this::invoice);
        s.route("PhonePersonnelWorkFormsAction.do", "appPageQuery", this::workForms);
        s.route("PhoneSalesPolicyAction.do", "getSalesPolicyGoodsNewList", this::policyGoods);
        s.route("PhoneClientOrderQueryAction.do", "phonePagedQuery4Invalidate", this::staffOrders);
        s.route("PhoneClientOrderQueryAction.do", "phonePagedQuery4Check", this::staffOrders);
        s.route("PhoneClientOrderQueryAction.do", "phoneSearchOneRecord4Logistics", this::orderLines);
        s.route("ClientInStoreOrderAction.do", "getSalesPolicy4App", this::orderPolicies);
        s.route("SellOutStoreAction.do", "getSalesPolicy4App", this::orderPolicies);
    }

    // ---------------------------------------------------------------- invoice requests

    static final String[] INVOICE_STATUS = {"未提交", "已提交", "已审核", "未审核"};

    private static JsonObject invoiceRow(Db db, JsonObject v) {
        double money = 0;
        for (JsonObject d : J.list(J.a(v, "details"))) {
            money += J.d(d, "money");
        }
        return J.o("id", J.s(v, "id"), "number", J.s(v, "number"), "date", J.s(v, "dates"), "client", db.name("clients", J.s(v, "clientId")),
                "comPersonnel", db.name("personnel", J.s(v, "comPersonnelId")), "money", J.money(money),
                "jcInvoiceType", db.name("invoiceTypes", J.s(v, "invoiceTypeId")), "status", J.s(v, "status"));
    }

    /** Invoice requests; the check lists (pagedQuery4Check, the check action's pagedQuery4App) hold the submitted ones. */
    private Object invoices(ErpServer.Req r) {
        Db db = r.db();
        boolean check = !"phonePagedQuery".equals(r.str("method"));
        r.session();
        List<JsonObject> rows = db.where("invoices", v -> (!check || !"0".equals(J.s(v, "status")))
                && J.within(v, "dates", r.str("dates1"), r.str("dates2")) && J.in(r.str("status"), v, "status")
                && J.in(r.str("clientId"), v, "clientId"));
        rows.sort((a, b) -> J.s(b, "number").compareTo(J.s(a, "number")));
        return pageOf(r, rows, v -> invoiceRow(db, v));
    }

    static JsonObject pageOf(ErpServer.Req r, List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> f) {
        JsonObject reply = J.page(J.ok(), "result", rows, r);
        reply.add("result", J.map(J.list(reply.getAsJsonArray("result")), f::apply));
        return reply;
    }

    private Object invoice(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        JsonObject v = db.byId("invoices", r.str("id"));
        if (v == null) {
            return J.fail("开票单不存在");
        }
        double num = 0;
        double money = 0;
        double rmt = 0;
        JsonArray details = new JsonArray();
        for (JsonObject d : J.list(J.a(v, "details"))) {
            double rate = J.d(d, "dutyRate");
            double m = J.d(d, "money");
            double n = J.d(d, "num");
            num += n;
            money += m;
            rmt += m / (1 + rate / 100);
            details.add(J.copy(d, "goodsName", db.name("goods", J.s(d, "goodsId")), "number", J.s(db.byId("orders", J.s(d, "sourceId")), "number"), "price", J.money(n == 0 ? 0 : m / n),
                    "rmtPrice", J.money(n == 0 ? 0 : m / (1 + rate / 100) / n), "rmtMoney", J.money(m / (1 + rate / 100)),
                    "dutyMoney", J.money(m - m / (1 + rate / 100))));
        }
        return J.copy(v, "state", 1, "message", "操作成功", "comName", db.name("companies", J.s(v, "comId")),
                "depName", db.name("departments", J.s(v, "depId")), "comPersonnelName", db.name("personnel", J.s(v, "comPersonnelId")),
                "clientName", db.name("clients", J.s(v, "clientId")), "invoiceTypeName", db.name("invoiceTypes", J.s(v, "invoiceTypeId")),
                "paymentModeName", db.name("repayModes", J.s(v, "paymentModeId")),
                "statusName", J.i(v, "status") < INVOICE_STATUS.length ? INVOICE_STATUS[J.i(v, "status")] : "",
                "sumNum", J.money(num), "sumMoney", J.money(money), "sumRmtMoney", J.money(rmt), "details", details);
    }

    /** The lines of a save or update (count, goodsId_i, num_i, money_i, dutyRate_i ...). */
    private static JsonArray lines(ErpServer.Req r) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < r.num("count", 0); i++) {
            JsonObject d = new JsonObject();
            for (String k : new String[]{"source", "sourceId", "sourceDetailId", "goodsId", "num", "money", "dutyRate", "remark"}) {
                d.addProperty(k, r.str(k + "_" + i));
            }
            out.add(d);
        }
        return out;
    }

    /** Amount still to invoice from the client's shipped orders. */
    private static double uninvoiced(Db db, String clientId, String exceptInvoice) {
        double shipped = 0;
        for (JsonObject o : db.where("orders", o -> J.s(o, "clientId").equals(clientId) && J.i(o, "outStoreState") >= 2)) {
            shipped += J.d(o, "money");
        }
        for (JsonObject v : db.where("invoices", v -> J.s(v, "clientId").equals(clientId) && !J.s(v, "id").equals(exceptInvoice))) {
            for (JsonObject d : J.list(J.a(v, "details"))) {
                shipped -= J.d(d, "money");
            }
        }
        return shipped;
    }

    /** Amount check before saving: 1 fine, 2 over the uninvoiced sales (may go on), 3 refused. */
    private Object testAmount(ErpServer.Req r) {
        r.session();
        double total = 0;
        for (JsonObject d : J.list(lines(r))) {
            if (J.d(d, "money") <= 0 || J.d(d, "num") <= 0) {
                return J.ok("continueSign", 3, "message", "开票数量和金额必须大于0");
            }
            total += J.d(d, "money");
        }
        double left = uninvoiced(r.db(), r.str("clientId"), r.str("id"));
        if (total > left) {
            return J.ok("continueSign", 2, "message", "开票金额" + J.money(total) + "超出未开票销售金额" + J.money(Math.max(0, left)));
        }
        return J.ok("continueSign", 1, "message", "");
    }

    private Object saveInvoice(ErpServer.Req r, boolean update) {
        Db db = r.db();
        JsonObject op = r.op();
        JsonObject v;
        if (update) {
            v = db.byId("invoices", r.str("id"));
            if (v == null) {
                return J.o("state", "0", "message", "开票单不存在");
            }
            if (!"0".equals(J.s(v, "status"))) {
                return J.o("state", "0", "message", "已提交的开票单不能修改");
            }
        } else {
            if (!r.has("clientId") || !r.has("comPersonnelId")) {
                return J.o("state", "0", "message", "请选择客户和职员");
            }
            v = db.insert("invoices", J.o("number", OrderApi.newNumber(db, "KP"), "status", "0", "operatorId", J.s(op, "id")));
        }
        for (String k : new String[]{"comId", "depId", "comPersonnelId", "clientId", "taxNum", "invoiceTypeId", "paymentModeId",
                "buildInvoiceComName", "remark", "linkPersonnel", "clientTel", "clientMobile", "clientAddress", "dates", "depositBank"}) {
            v.addProperty(k, r.str(k));
        }
        v.add("details", lines(r));
        return J.o("state", "1", "message", update ? "修改成功" : "保存成功", "id", J.s(v, "id"), "number", J.s(v, "number"));
    }

    private Object invoiceStatus(ErpServer.Req r, String from, String to, String msg) {
        r.session();
        JsonObject v = r.db().byId("invoices", r.str("id"));
        if (v == null) {
            return J.o("state", "0", "message", "开票单不存在");
        }
        if (!from.equals(J.s(v, "status"))) {
            return J.o("state", "0", "message", "当前状态为" + INVOICE_STATUS[J.i(v, "status")] + ",不能操作");
        }
        v.addProperty("status", to);
        return J.o("state", "1", "message", msg, "id", J.s(v, "id"), "number", J.s(v, "number"));
    }

    /** Shipped order lines of the client not yet on an invoice (the sources of invoice lines). */
    static List<JsonObject> sources(Db db, ErpServer.Req r) {
        Map<String, Double> invoiced = new LinkedHashMap<>();
        for (JsonObject v : db.where("invoices", v -> !J.s(v, "id").equals(r.str("parentId")))) {
            for (JsonObject d : J.list(J.a(v, "details"))) {
                invoiced.merge(J.s(d, "sourceDetailId"), J.d(d, "num"), Double::sum);
            }
        }
        double rate = J.d(db.conf("invoice"), "dutyRate");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db.where("orders", o -> J.i(o, "outStoreState") >= 2 && (r.str("clientId").isEmpty() || J.s(o, "clientId").equals(r.str("clientId")))
                && J.in(r.str("comId"), o, "comId") && J.within(o, "orderDate", r.str("dates1"), r.str("dates2"))
                && J.like(o, r.str("number"), "number"))) {
            List<JsonObject> ds = J.list(J.a(o, "details"));
            for (int i = 0; i < ds.size(); i++) {
                JsonObject d = ds.get(i);
                JsonObject g = db.byId("goods", J.s(d, "goodsId"));
                String detailId = J.s(o, "id") + "_" + i;
                double left = J.d(d, "num") - invoiced.getOrDefault(detailId, 0.0);
                if (left > 0 && (r.str("goodsId").isEmpty() || J.s(d, "goodsId").equals(r.str("goodsId")))
                        && J.in(r.str("tagIds"), g, "tagId") && J.in(r.str("standardIds"), g, "standardId")
                        && (r.str("source").isEmpty() || r.str("source").contains("销货单"))) {
                    out.add(J.o("goodsId", J.s(d, "goodsId"), "goodsName", J.s(d, "goodsName"), "number", J.s(o, "number"), "source", "销货单",
                            "sourceId", J.s(o, "id"), "sourceDetailId", detailId, "num", count(left), "price", J.s(d, "price"),
                            "money", J.money(left * J.d(d, "price")), "dutyRate", J.money(rate), "totalInCess", J.money(left * J.d(d, "price")),
                            "outStorePrice", J.s(d, "price"), "dates", J.s(o, "orderDate")));
                }
            }
        }
        return out;
    }

    /** A quantity as the app reads it: a whole number without decimals (the line window parses it as an int). */
    static String count(double n) {
        return n == Math.floor(n) ? String.valueOf((long) n) : J.money(n);
    }

    private Object invoiceSources(ErpServer.Req r) {
        r.session();
        return J.page(J.ok(), "result", sources(r.db(), r), r);
    }

    private Object sourceField(ErpServer.Req r, String key) {
        r.session();
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject x : sources(r.db(), r)) {
            out.putIfAbsent(J.s(x, key), J.o("id", J.s(x, key), "name", J.s(x, key)));
        }
        return J.ok("result", new ArrayList<>(out.values()));
    }

    /** Goods of the invoice's company that may go on an invoice without a source document, with their tax rate. */
    private Object goodsForInvoice(ErpServer.Req r) {
        r.session();
        String rate = J.money(J.d(r.db().conf("invoice"), "dutyRate"));
        List<JsonObject> rows = r.db().where("goods", g -> J.like(g, r.str("goodsName"), "name", "code", "shortName") && J.in(r.str("comId"), g, "comId"));
        return pageOf(r, rows, g -> J.o("id", J.s(g, "id"), "goodsId", J.s(g, "id"), "name", J.s(g, "name"), "goodsName", J.s(g, "name"),
                "tax", rate, "dutyRate", rate, "price", J.money(J.d(g, "price"))));
    }

    // ---------------------------------------------------------------- stock and reserve

    private static boolean stockMatch(ErpServer.Req r, JsonObject s, JsonObject g) {
        return J.in(r.str("comIds", r.str("comId")), s, "comId") && J.in(r.str("comWarehouseIds"), s, "warehouseId")
                && J.in(r.str("comStorageIds"), s, "storageId") && J.in(r.str("goodsBatchIds"), s, "batch")
                && J.in(r.str("goodsBatchSorts"), s, "batch") && J.in(r.str("typeIds"), g, "typeId") && J.in(r.str("tagIds"), g, "tagId")
                && J.in(r.str("standardIds"), g, "standardId") && J.in(r.str("patternIds"), g, "patternId")
                && J.in(r.str("mouthSizeIds"), g, "mouthSizeId") && J.in(r.str("factoryIds"), g, "factoryId");
    }

    /** Stock per goods and company, with the count per goods kind (tyres, parts, oil ...). */
    private Object reserveQuery(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        double sum = 0;
        double cost = 0;
        Map<String, Double> kinds = new LinkedHashMap<>();
        for (JsonObject s : db.t("stock")) {
            JsonObject g = db.byId("goods", J.s(s, "goodsId"));
            if (g == null || !stockMatch(r, s, g) || !J.like(g, r.str("goodsShortName"), "name", "code", "shortName")) {
                continue;
            }
            String key = J.s(g, "id") + "_" + J.s(s, "comId");
            JsonObject row = rows.computeIfAbsent(key, k -> J.o("id", J.s(g, "id"), "goodsName", J.s(g, "name"), "comId", J.s(s, "comId"),
                    "comName", db.name("companies", J.s(s, "comId")), "num2", "0", "tradeprice1", J.money(J.d(g, "price")),
                    "costMoney", "0.00", "onRoadNum", "0"));
            double n = J.d(row, "num2") + J.i(s, "num");
            row.addProperty("num2", String.valueOf((int) n));
            row.addProperty("costMoney", J.money(n * J.d(g, "costPrice")));
            row.addProperty("storeState", MallApi.storeState((int) n));
            sum += J.i(s, "num");
            cost += J.i(s, "num") * J.d(g, "costPrice");
            String kind = J.s(db.byId("types", J.s(g, "typeId")), "kind");
            kinds.merge(kind.isEmpty() ? "other" : kind, (double) J.i(s, "num"), Double::sum);
        }
        List<JsonObject> list = new ArrayList<>(rows.values());
        if ("0".equals(r.str("isShowZero4Num"))) {
            list = J.where(list, x -> J.d(x, "num2") != 0);
        }
        sortBy(list, r.num("sortByCom", 0), "comName");
        sortBy(list, r.num("sortByGoods", 0), "goodsName");
        if (r.num("sortByNum", 0) == 1 || r.num("sortByNum", 0) == 2) {
            Comparator<JsonObject> c = Comparator.comparingDouble(x -> J.d(x, "num2"));
            list.sort(r.num("sortByNum", 0) == 2 ? c.reversed() : c);
        }
        JsonObject conf = db.conf("reserve");
        JsonObject reply = J.ok("canShowStoreDetail", J.s(conf, "canShowStoreDetail"), "isShowCom", J.s(conf, "isShowCom"),
                "isShowStoreNum", "1", "isShowOnRoadNum", "0", "sumNum", String.valueOf((int) sum), "sumCostMoney", J.money(cost));
        for (String k : new String[]{"tyre", "fit", "gift", "oil", "other"}) {
            reply.addProperty(k + "Num", String.valueOf(kinds.getOrDefault(k, 0.0).intValue()));
        }
        return J.page(reply, "result", list, r);
    }

    /** how: 1 ascending, 2 descending, anything else (3 = 不排序) leaves the order. */
    private static void sortBy(List<JsonObject> list, int how, String key) {
        if (how == 1 || how == 2) {
            Comparator<JsonObject> c = Comparator.comparing(x -> J.s(x, key));
            list.sort(how == 2 ? c.reversed() : c);
        }
    }

    /** Where one goods item's stock lies: per warehouse, storage place and batch. */
    private Object reserveDetail(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        JsonObject g = db.byId("goods", r.str("goodsId"));
        if (g == null) {
            return J.fail("商品不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject s : MallApi.stockRows(db, J.s(g, "id"), r.str("comId"))) {
            if (stockMatch(r, s, g) && !("0".equals(r.str("isShowZero4Num")) && J.i(s, "num") == 0)) {
                out.add(J.o("num2", String.valueOf(J.i(s, "num")), "onRoadNum", "0", "costPrice", J.money(J.d(g, "costPrice")),
                        "goodsBatchName", J.s(s, "batch"), "comName", db.name("companies", J.s(s, "comId")),
                        "comStorageName", db.name("storages", J.s(s, "storageId")), "comWarehouseName", db.name("warehouses", J.s(s, "warehouseId"))));
            }
        }
        return J.ok("goodsName", J.s(g, "name"), "extend8Name", db.name("tags", J.s(g, "tagId")), "imgSrc", MallApi.img(g),
                "newImgSrc", MallApi.img(g), "isShowOnRoadNum", "0", "result", out);
    }

    /** Stock outside its lower and upper limits. */
    private Object storeAlarm(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : db.t("stock")) {
            JsonObject g = db.byId("goods", J.s(s, "goodsId"));
            int n = J.i(s, "num");
            boolean low = n < J.i(s, "lowerLimit");
            boolean high = J.i(s, "upperLimit") > 0 && n > J.i(s, "upperLimit");
            if (g != null && (low || high) && J.in(r.str("comId"), s, "comId") && J.in(r.str("comWarehouseId"), s, "warehouseId")
                    && J.like(g, r.str("goodsName"), "name", "code", "shortName")) {
                rows.add(J.o("comName", db.name("companies", J.s(s, "comId")), "comWarehouseName", db.name("warehouses", J.s(s, "warehouseId")),
                        "goodsName", J.s(g, "name"), "num", String.valueOf(n), "lowerlimit", J.s(s, "lowerLimit"), "upperlimit", J.s(s, "upperLimit"),
                        "alarmInfo", low ? "低于库存下限" : "高于库存上限", "set", low ? 1 : 2));
            }
        }
        return J.page(J.ok(), "result", rows, r);
    }

    // ---------------------------------------------------------------- special-price applications

    private Object specialApplies(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        List<JsonObject> rows = db.where("specialApplies", a -> J.within(a, "dates", r.str("dates1"), r.str("dates2"))
                && J.in(r.str("clientIds"), a, "clientId") && (r.str("checkSign").isEmpty() || r.str("checkSign").equals(J.s(a, "checkSign"))));
        rows.sort((a, b) -> J.s(b, "dates").compareTo(J.s(a, "dates")));
        JsonObject reply = pageOf(r, rows, a -> {
            int num = 0;
            for (JsonObject d : J.list(J.a(a, "goods"))) {
                num += J.i(d, "num");
            }
            return J.copy(a, "applyId", J.s(a, "id"), "clientName", db.name("clients", J.s(a, "clientId")), "sumNum", String.valueOf(num),
                    "comName", db.name("companies", J.s(a, "comId")), "comPersonnelName", db.name("personnel", J.s(a, "comPersonnelId")));
        });
        if (rows.isEmpty()) {
            reply.addProperty("totalPage", 0); // the list reads totalPage 0 as 暂无数据
        }
        return reply;
    }

    private Object specialApply(ErpServer.Req r) {
        r.session();
        JsonObject a = r.db().byId("specialApplies", r.str("id"));
        if (a == null) {
            return J.o("state", "0", "message", "申请单不存在");
        }
        return J.o("state", "1", "message", "", "result", J.map(J.list(J.a(a, "goods")), d -> J.copy(d,
                "goodsName", r.db().name("goods", J.s(d, "goodsId")))));
    }

    // ---------------------------------------------------------------- clock-in history

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    static String week(String date) {
        try {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).parse(J.day(date)));
            return WEEK[c.get(java.util.Calendar.DAY_OF_WEEK) - 1];
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    /** Clock records of a month; clockState 全部, 正常, 迟到, 早退 or 缺卡. */
    private Object clockHistory(ErpServer.Req r) {
        Db db = r.db();
        JsonObject op = r.op();
        String ym = r.str("year") + "-" + (r.str("month").length() == 1 ? "0" + r.str("month") : r.str("month"));
        String who = r.str("comPersonnelIds", J.s(op, "type").contains("客户") ? "-" : "");
        List<JsonObject> rows = db.where("clockRecords", c -> (r.str("year").isEmpty() || J.s(c, "date").startsWith(ym))
                && J.in(who, c, "comPersonnelId") && J.in(r.str("comIds"), c, "comId") && J.in(r.str("comDepartmentIds"), c, "depId")
                && clockState(c, r.str("clockState")));
        Comparator<JsonObject> byDate = Comparator.comparing(c -> J.s(c, "date"));
        if (r.num("sortByDate", 2) != 3) {
            rows.sort(r.num("sortByDate", 2) == 1 ? byDate : byDate.reversed());
        }
        Comparator<JsonObject> byWho = Comparator.comparing(c -> J.s(c, "depId") + J.s(c, "comPersonnelId"));
        if (r.num("sortByComPersonnel", 3) != 3) {
            rows.sort(r.num("sortByComPersonnel", 3) == 2 ? byWho : byWho.reversed());
        }
        return J.ok("result", J.map(rows, c -> J.o("id", J.s(c, "id"), "comPersonnelName", db.name("personnel", J.s(c, "comPersonnelId")),
                "date", J.s(c, "date"), "week", week(J.s(c, "date")), "inTime", J.s(c, "inTime"), "outTime", J.s(c, "outTime"),
                "lateTime", J.s(c, "lateTime"), "earlyTime", J.s(c, "earlyTime"))));
    }

    private static boolean clockState(JsonObject c, String state) {
        boolean late = !J.s(c, "lateTime").isEmpty();
        boolean early = !J.s(c, "earlyTime").isEmpty();
        boolean missing = J.s(c, "inTime").isEmpty() || J.s(c, "outTime").isEmpty();
        switch (state) {
            case "正常":
                return !late && !early && !missing;
            case "迟到":
                return late;
            case "早退":
                return early;
            case "缺卡":
                return missing;
            default:
                return true;
        }
    }

    private Object clockDetail(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        JsonObject c = db.byId("clockRecords", r.str("id"));
        if (c == null) {
            return J.fail("打卡记录不存在");
        }
        JsonObject reply = J.ok("comPersonnelName", db.name("personnel", J.s(c, "comPersonnelId")), "date", J.s(c, "date"),
                "week", week(J.s(c, "date")));
        for (String k : new String[]{"inTime", "lateTime", "inAddress", "inRemark", "outTime", "earlyTime", "outAddress", "outRemark"}) {
            reply.addProperty(k, J.s(c, k));
        }
        if (J.s(c, "outTime").isEmpty()) {
            reply.add("outTime", null); // no clock-out yet: the detail shows 未打卡 for a null outTime
        }
        for (String side : new String[]{"in", "out"}) {
            List<String> imgs = J.strs(c, side + "Imgs");
            reply.addProperty(side + "ImgLength", imgs.size());
            for (int i = 0; i < imgs.size(); i++) {
                reply.addProperty(side + "Img_" + (i + 1), "/" + imgs.get(i)); // the detail loads base_url + this path
            }
        }
        return reply;
    }

    // ---------------------------------------------------------------- sales figures

    /** Sales (orders) or income (receipts) of a year, per month, for the filters sent. */
    private Object yearly(ErpServer.Req r, boolean income) {
        Db db = r.db();
        r.session();
        String year = r.str("date", J.today().substring(0, 4)).substring(0, 4);
        double[] money = new double[12];
        double[] num = new double[12];
        if (income) {
            for (JsonObject x : db.where("incomes", x -> J.s(x, "date").startsWith(year) && clientFilter(r, db, J.s(x, "clientId"), J.s(x, "comId")))) {
                money[Integer.parseInt(J.s(x, "date").substring(5, 7)) - 1] += J.d(x, "money");
            }
        } else {
            for (JsonObject o : db.where("orders", o -> J.s(o, "orderDate").startsWith(year) && clientFilter(r, db, J.s(o, "clientId"), J.s(o, "comId")))) {
                int m = Integer.parseInt(J.s(o, "orderDate").substring(5, 7)) - 1;
                for (JsonObject d : J.list(J.a(o, "details"))) {
                    JsonObject g = db.byId("goods", J.s(d, "goodsId"));
                    if (g != null && J.in(r.str("typeIds"), g, "typeId") && J.in(r.str("tagIds"), g, "tagId")
                            && J.in(r.str("standardIds"), g, "standardId") && J.in(r.str("patternIds"), g, "patternId")
                            && J.in(r.str("mouthSizeIds"), g, "mouthSizeId")) {
                        money[m] += J.d(d, "money");
                        num[m] += J.d(d, "num");
                    }
                }
            }
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < 12; i++) {
            out.add(J.o("month", (i + 1) + "月", "name", (i + 1) + "月", "money", J.money(money[i]), "num", String.valueOf((int) num[i])));
        }
        return J.ok("result", out);
    }

    private static boolean clientFilter(ErpServer.Req r, Db db, String clientId, String comId) {
        JsonObject c = db.byId("clients", clientId);
        return (r.str("clientId").isEmpty() || r.str("clientId").equals(clientId)) && J.in(r.str("comIds"), J.o("c", comId), "c")
                && (c == null || J.in(r.str("clientSortId"), c, "sortId") && J.in(r.str("comeDepartmentIds"), c, "depId"));
    }

    /** What the client bought: one row per shipped order line. */
    private Object clientSellInfo(ErpServer.Req r) {
        Db db = r.db();
        String cid = OrderApi.clientId(r);
        List<JsonObject> rows = new ArrayList<>();
        double sumNum = 0;
        double sumMoney = 0;
        for (JsonObject o : OrderApi.ordersOf(db, cid, "")) {
            if (!J.within(o, "orderDate", r.str("dates1"), r.str("dates2"))) {
                continue;
            }
            for (JsonObject d : J.list(J.a(o, "details"))) {
                JsonObject g = db.byId("goods", J.s(d, "goodsId"));
                if (g != null && J.like(d, r.str("goodsName"), "goodsName") && J.in(r.str("typeId"), g, "typeId") && J.in(r.str("tagId"), g, "tagId")
                        && J.in(r.str("mouthSizeId"), g, "mouthSizeId")
                        && (r.str("outStoreMode").replace("_", "").isEmpty() || r.str("outStoreMode").contains("销售"))) {
                    sumNum += J.d(d, "num");
                    sumMoney += J.d(d, "money");
                    rows.add(J.o("number", J.s(o, "number"), "clientName", db.name("clients", cid), "client", db.name("clients", cid),
                            "goodsName", J.s(d, "goodsName"), "num", J.s(d, "num"), "total", J.s(d, "money"), "favourablePrice", J.s(d, "price"),
                            "dates", J.s(o, "orderDate"), "outStoreMode", "销售", "sendMode", db.name("sendModes", J.s(o, "sendModeId")),
                            "sellSettlementWay", db.name("settlementWays", J.s(o, "sellSettlementWayId")), "remark", J.s(o, "leaveWord"),
                            "comPersonnel", db.name("personnel", J.s(db.byId("clients", cid), "personnelId")), "freightComName",
                            db.name("freightComs", J.s(o, "freightComId")), "freightComNumber", "", "freightComTel", "", "lastSign", "0"));
                }
            }
        }
        JsonObject reply = J.ok("sumNum", String.valueOf((int) sumNum), "sumtotal", J.money(sumMoney));
        if (rows.isEmpty()) {
            reply.addProperty("state", 2);
            reply.addProperty("message", "暂无数据");
        }
        return J.page(reply, "result", rows, r);
    }

    // ---------------------------------------------------------------- visits

    /** Sets a visit's goods row from the fields sent, with the names of the picked ids. */
    private static void visitDetail(ErpServer.Req r, JsonObject d) {
        String[][] picks = {{"type", "types"}, {"tag", "tags"}, {"use", "uses"}, {"class", "classes"}, {"factory", "factories"}};
        for (String[] p : picks) {
            d.addProperty(p[0] + "Id", r.str(p[0] + "Id"));
            d.addProperty(p[0] + "Name", r.db().name(p[1], r.str(p[0] + "Id")));
        }
        for (String k : new String[]{"num", "money", "storeNum", "storeMoney"}) {
            d.addProperty(k, r.str(k));
        }
    }

    /** A new goods row of the visit visitId; answers its detailId. */
    private Object saveVisitDetail(ErpServer.Req r) {
        r.session();
        JsonObject w = r.db().byId("workLogs", r.str("visitId"));
        if (w == null) {
            return J.fail("拜访记录不存在");
        }
        JsonObject d = J.o("detailId", r.db().newId());
        visitDetail(r, d);
        if (!w.has("details")) {
            w.add("details", new JsonArray());
        }
        w.getAsJsonArray("details").add(d);
        return J.ok("message", "保存成功", "detailId", J.s(d, "detailId"));
    }

    private Object updateVisitDetail(ErpServer.Req r) {
        r.session();
        for (JsonObject w : r.db().t("workLogs")) {
            for (JsonObject d : J.list(J.a(w, "details"))) {
                if (J.s(d, "detailId").equals(r.str("detailId"))) {
                    visitDetail(r, d);
                    return J.ok("message", "保存成功");
                }
            }
        }
        return J.fail("明细不存在");
    }

    /** The visits of comPersonnelId begun within startDate..endDate, with their client. */
    private Object visitRecords(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        List<JsonObject> rows = db.where("workLogs", w -> J.s(w, "comPersonnelId").equals(r.str("comPersonnelId"))
                && J.within(w, "startDate", r.str("startDate"), r.str("endDate")));
        return J.ok("result", J.map(rows, w -> J.o("clientName", db.name("clients", J.s(w, "clientId")), "dates", J.s(w, "startDate"))));
    }

    private Object deleteVisitDetail(ErpServer.Req r) {
        r.session();
        for (JsonObject w : r.db().t("workLogs")) {
            for (JsonElement e : J.a(w, "details")) {
                if (J.s(e.getAsJsonObject(), "detailId").equals(r.str("detailId"))) {
                    J.a(w, "details").remove(e);
                    return J.ok("message", "删除成功");
                }
            }
        }
        return J.fail("明细不存在");
    }

    /**
     * The staff member's visit not yet finished, in the fields of the app's VisitNotOverBean: haveUnFinish "1" with the
     * visit's id, client and goods rows (detail), or haveUnFinish "0".
     */
    private Object unfinishedVisits(ErpServer.Req r) {
        Db db = r.db();
        String who = r.str("comPersonnelId", J.s(r.op(), "linkId"));
        JsonObject w = db.first("workLogs", x -> J.s(x, "comPersonnelId").equals(who) && !"1".equals(J.s(x, "finishSign")));
        if (w == null) {
            return J.ok("haveUnFinish", "0");
        }
        return J.ok("haveUnFinish", "1", "id", J.s(w, "id"), "jcClientId", J.s(w, "clientId"),
                "jcClientName", db.name("clients", J.s(w, "clientId")), "dates", J.s(w, "startDate"),
                "visitSummary", J.s(w, "remark"), "detail", J.a(w, "details"));
    }

    /** The promotion of an order line ({policy, policy line}) when it was bought under one, else null. */
    private static JsonObject[] linePolicy(Db db, JsonObject d) {
        JsonObject[] pl = MallApi.policyLineById(db, J.s(d, "clientSalesPolicyGoodsNewId"));
        return pl != null && db.byId("goods", J.s(d, "goodsId")) != null ? pl : null;
    }

    /** What the promotion takes off the goods' price for the line's quantity. */
    private static double lineOff(Db db, JsonObject d, JsonObject[] pl) {
        return (J.d(db.byId("goods", J.s(d, "goodsId")), "price") - J.d(pl[1], "price")) * J.d(d, "num");
    }

    /** Promotion policies applied to an order line (id "orderId_lineIndex"), or to every line of the order. */
    private Object orderPolicies(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        String[] id = r.str("id").split("_");
        JsonObject o = db.byId("orders", id[0]);
        JsonArray data = new JsonArray();
        List<JsonObject> ds = J.list(J.a(o, "details"));
        for (int i = 0; i < ds.size(); i++) {
            JsonObject[] pl = linePolicy(db, ds.get(i));
            if (pl != null && (id.length < 2 || id[1].equals(String.valueOf(i)))) {
                data.add(J.o("name", J.s(pl[0], "title"), "money", J.money(lineOff(db, ds.get(i), pl))));
            }
        }
        return J.o("state", "1", "message", "", "data", data);
    }

    // ---------------------------------------------------------------- staff screens: orders, work reports, policies

    /**
     * The orders of the account set's companies, newest first, by number: for the order checks (phonePagedQuery4Check)
     * those awaiting the check (待审核), for 订单撤销 those nothing of which is shipped yet (only shipped orders are invoiced).
     */
    private Object staffOrders(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        boolean check = "phonePagedQuery4Check".equals(r.str("method"));
        List<JsonObject> rows = db.where("orders", o -> db.byId("companies", J.s(o, "comId")) != null && J.like(o, r.str("number"), "number")
                && (check ? J.i(o, "outStoreState") == 0 : WorkApi.remain(o) == WorkApi.total(o)));
        rows.sort((a, b) -> J.s(b, "orderDate").compareTo(J.s(a, "orderDate")));
        return pageOf(r, rows, o -> J.o("id", J.s(o, "id"), "number", J.s(o, "number"), "orderDate", J.s(o, "orderDate"),
                "money", J.s(o, "money"), "clientName", db.name("clients", J.s(o, "clientId"))));
    }

    /** One order's lines (OrderDetailBean): id "orderId_lineIndex", the promotion's discount in favourable. */
    private Object orderLines(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        JsonObject o = db.byId("orders", r.str("id"));
        if (o == null) {
            return J.fail("订单不存在");
        }
        JsonArray out = new JsonArray();
        List<JsonObject> ds = J.list(J.a(o, "details"));
        for (int i = 0; i < ds.size(); i++) {
            JsonObject d = ds.get(i);
            JsonObject[] pl = linePolicy(db, d);
            List<JsonObject> stock = MallApi.stockRows(db, J.s(d, "goodsId"), J.s(o, "comId"));
            out.add(J.o("id", J.s(o, "id") + "_" + i, "type", "outStore", "goodsName", J.s(d, "goodsName"), "num", J.s(d, "num"),
                    "price", J.s(d, "price"), "money", J.s(d, "money"), "outStoreMode", "销售",
                    "comWarehouseName", stock.isEmpty() ? "" : db.name("warehouses", J.s(stock.get(0), "warehouseId")),
                    "favourable", pl == null ? "" : J.money(lineOff(db, d, pl)), "outNum", J.i(o, "outStoreState") >= 2 ? J.s(d, "num") : ""));
        }
        return J.ok("result", out);
    }

    /** My work reports (工作日志), newest first, with my name. */
    private Object workForms(ErpServer.Req r) {
        Db db = r.db();
        String who = J.s(r.op(), "linkId");
        List<JsonObject> rows = db.where("workForms", w -> J.s(w, "comPersonnelId").equals(who));
        rows.sort((a, b) -> J.s(b, "dates").compareTo(J.s(a, "dates")));
        return pageOf(r, rows, w -> J.copy(w, "name", db.name("personnel", who)));
    }

    /** The goods lines of the promotion policies in force, or of the one salesPolicyId names, with the goods' attributes. */
    private Object policyGoods(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        String now = J.now();
        JsonArray data = new JsonArray();
        for (JsonObject p : db.t("salesPolicies")) {
            boolean chosen = r.has("salesPolicyId") ? r.str("salesPolicyId").equals(J.s(p, "id"))
                    : J.s(p, "startDate").compareTo(now) <= 0 && now.compareTo(J.s(p, "stopDate")) <= 0;
            for (JsonObject l : chosen ? J.list(J.a(p, "goods")) : new ArrayList<JsonObject>()) {
                JsonObject g = db.byId("goods", J.s(l, "goodsId"));
                data.add(J.o("goodsName", J.s(g, "name"), "unitName", J.s(g, "unit"), "priceType", "促销价", "minNum", J.s(l, "minNum"),
                        "maxNum", J.s(l, "maxNum"), "storeNum", J.s(l, "storeNum"), "price", J.money(J.d(l, "price")),
                        "typeName", db.name("types", J.s(g, "typeId")), "tagName", db.name("tags", J.s(g, "tagId")),
                        "standardName", db.name("standards", J.s(g, "standardId")), "patternName", db.name("patterns", J.s(g, "patternId")),
                        "mouthSizeName", db.name("mouthSizes", J.s(g, "mouthSizeId")), "hasFieldFilterExpression", "0"));
            }
        }
        return J.o("state", 1, "message", "操作成功", "data", data);
    }
}
