/*
 * Part of the stand-in for the maker's ERP server (see ErpServer): warehouse and staff work (stock picking,
 * warehouse record confirmation, shipping and scan-out with freight, business trips, sales analysis, the map's
 * region lookup, the goods filter of the mall).
 */
package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class WorkApi {

    void register(ErpServer s) {
        s.route("MobilePhoneOutStoreChoiceAction.do", "makePageQuery4Choice", this::choices);
        s.route("MobilePhoneOutStoreChoiceAction.do", "makePageQuery4ChoiceDetail", this::choiceDetail);
        s.route("MobilePhoneOutStoreChoiceAction.do", "choiceStart", r -> choiceStep(r, 0, 1, "开始备货"));
        s.route("MobilePhoneOutStoreChoiceAction.do", "choiceAffirm", r -> choiceStep(r, 1, 2, "备货完成"));
        s.route("MobilePhoneOutStoreChoiceAction.do", "choiceCancel", r -> choiceStep(r, -1, 0, "已取消备货"));
        s.route("PhoneWarehouseRecordAffirmAction.do", "makePageQuery", this::records);
        s.route("PhoneWarehouseRecordAffirmAction.do", "searchDetailInfo", this::recordDetail);
        s.route("PhoneWarehouseRecordAffirmAction.do", "singleLoad", r -> affirmLines(r, true));
        s.route("PhoneWarehouseRecordAffirmAction.do", "singleCancelLoad", r -> affirmLines(r, false));
        s.route("PhoneWarehouseRecordAffirmAction.do", "batchLoadOrCancelLoad", this::affirmRecords);
        s.route("PhoneScanOutStoreAction.do", "pagedQueryOrder4App", this::shipOrders);
        s.route("PhoneScanOutStoreAction.do", "queryOrder4App", this::scanQuery);
        s.route("PhoneScanOutStoreAction.do", "getFreightMoney4App", this::freightQuote);
        s.route("PhoneScanOutStoreAction.do", "save4App", this::scanSave);
        s.route("PhoneScanOutStoreAction.do", "pagedQueryFreightDetail4App", this::freightRecords);
        s.route("PhoneScheduleAction.do", "pagedQuery4App", this::trips);
        s.route("PhoneScheduleAction.do", "getUnFinishRecord", this::tripDraft);
        s.route("PhoneScheduleAction.do", "save", this::saveTrip);
        s.route("MobilePhoneAnalyseAction.do", "searchSellInfoOfClient", this::byRegion);
        s.route("MobilePhoneAnalyseAction.do", "searchSellInfoOfGoods", this::byGoods);
        s.route("MobilePhoneClientAction.do", "getAddressMate", this::addressMate);
        s.route("MobilePhoneAction.do", "searchAllCondition", this::allConditions);
    }

    // ---------------------------------------------------------------- stock picking (备货)

    /** Picking orders; choiceSign 1 = not yet picked, 2 = picked. */
    private Object choices(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        String sign = r.str("choiceSign", "1");
        List<JsonObject> rows = db.where("choices", c -> ("2".equals(sign) ? J.i(c, "choiceSign") == 2 : J.i(c, "choiceSign") < 2)
                && J.like(c, r.str("number"), "number") && J.in(r.str("clientId"), c, "clientId") && J.in(r.str("sendModeId"), c, "sendModeId")
                && J.in(r.str("freightCom"), c, "freightComId") && J.within(c, "dates", r.str("date1"), r.str("date2")));
        String col = "date".equals(r.str("orderColumn")) || "dates".equals(r.str("orderColumn")) ? "dates" : "number";
        Comparator<JsonObject> c = Comparator.comparing(x -> J.s(x, col));
        rows.sort("asc".equals(r.str("orderType")) ? c : c.reversed());
        return dataKey(SupportApi.pageOf(r, rows, x -> J.o("id", J.s(x, "id"), "number", J.s(x, "number"), "dates", J.s(x, "dates"),
                "clientName", db.name("clients", J.s(x, "clientId")), "choiceSign", J.s(x, "choiceSign"))));
    }

    /** Moves a page's "result" to "data" (the beans of these screens read data). */
    private static JsonObject dataKey(JsonObject reply) {
        reply.add("data", reply.remove("result"));
        return reply;
    }

    private Object choiceDetail(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        JsonObject c = db.byId("choices", r.str("id"));
        if (c == null) {
            return J.fail("备货单不存在");
        }
        int sum = 0;
        for (JsonObject d : J.list(J.a(c, "details"))) {
            sum += J.i(d, "num");
        }
        return J.ok("choiceSign", J.s(c, "choiceSign"), "sumNum", String.valueOf(sum), "result",
                J.map(J.list(J.a(c, "details")), d -> J.o("goodsName", db.name("goods", J.s(d, "goodsId")), "num", J.s(d, "num"),
                        "goodsId", J.s(d, "goodsId"))));
    }

    private Object choiceStep(ErpServer.Req r, int from, int to, String msg) {
        JsonObject op = r.op();
        JsonObject c = r.db().byId("choices", r.str("id"));
        if (c == null) {
            return J.o("state", "0", "message", "备货单不存在");
        }
        if (from >= 0 && J.i(c, "choiceSign") != from || from < 0 && J.i(c, "choiceSign") == 0) {
            return J.o("state", "0", "message", "备货单状态已改变,请刷新");
        }
        c.addProperty("choiceSign", to);
        c.addProperty("choicePersonnelId", J.s(op, "linkId"));
        c.addProperty("choiceDate", J.now());
        return J.o("state", "1", "message", msg, "id", J.s(c, "id"), "number", J.s(c, "number"));
    }

    // ---------------------------------------------------------------- warehouse record confirmation (台账)

    private Object records(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        List<JsonObject> rows = new ArrayList<>(db.t("warehouseRecords"));
        rows.sort((a, b) -> J.s(b, "dates").compareTo(J.s(a, "dates")));
        return dataKey(SupportApi.pageOf(r, rows, w -> {
            int sum = 0;
            for (JsonObject d : J.list(J.a(w, "details"))) {
                sum += J.i(d, "sl");
            }
            return J.o("lx", J.s(w, "lx"), "ccode", J.s(w, "ccode"), "dates", J.s(w, "dates"), "clientName", J.s(w, "clientName"),
                    "comWarehouseId", J.s(w, "warehouseId"), "comWarehouseName", db.name("warehouses", J.s(w, "warehouseId")),
                    "sumNum", String.valueOf(sum));
        }));
    }

    private JsonObject record(ErpServer.Req r, String ccode, String lx) {
        return r.db().first("warehouseRecords", w -> J.s(w, "ccode").equals(ccode) && (lx.isEmpty() || J.s(w, "lx").equals(lx)));
    }

    private Object recordDetail(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        JsonObject w = record(r, r.str("ccode"), r.str("lx"));
        if (w == null) {
            return J.fail("单据不存在");
        }
        int sum = 0;
        int affirmed = 0;
        JsonArray details = new JsonArray();
        for (JsonObject d : J.list(J.a(w, "details"))) {
            sum += J.i(d, "sl");
            affirmed += J.i(d, "affirmNum");
            details.add(J.copy(d, "goodsName", db.name("goods", J.s(d, "goodsId")), "ccode", J.s(w, "ccode"), "lx", J.s(w, "lx"),
                    "rq", J.s(w, "dates"), "cwhCode", J.s(db.byId("warehouses", J.s(w, "warehouseId")), "code"),
                    "cinvCode", J.s(db.byId("goods", J.s(d, "goodsId")), "code"), "pkOrg", J.s(w, "comId")));
        }
        return J.ok("id", J.s(w, "id"), "sumNum", String.valueOf(sum), "sumAffirmNum", String.valueOf(affirmed), "detailInfo", details);
    }

    /** Confirms (or cancels) lines of a warehouse record; the JSON body holds data[] with modelId and the confirmed amounts. */
    private Object affirmLines(ErpServer.Req r, boolean affirm) {
        r.session();
        JsonElement data = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get("data") : null;
        int n = 0;
        if (data != null && data.isJsonArray()) {
            for (JsonObject line : J.list(data.getAsJsonArray())) {
                for (JsonObject w : r.db().t("warehouseRecords")) {
                    for (JsonObject d : J.list(J.a(w, "details"))) {
                        if (J.s(d, "modelId").equals(J.s(line, "modelId"))) {
                            d.addProperty("affirmSign", affirm ? "1" : "0");
                            d.addProperty("affirmNum", affirm ? (J.s(line, "affirmNum").isEmpty() ? J.s(d, "sl") : J.s(line, "affirmNum")) : "0");
                            d.addProperty("affirmRemark", affirm ? J.s(line, "affirmRemark") : "");
                            n++;
                        }
                    }
                }
            }
        }
        return n == 0 ? J.o("state", "0", "message", "没有可操作的明细") : J.o("state", "1", "message", affirm ? "确认成功!" : "已取消确认!");
    }

    /** Confirms every unconfirmed line of each record in the JSON body's data[] (the list rows: ccode, lx). */
    private Object affirmRecords(ErpServer.Req r) {
        r.session();
        JsonElement data = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get("data") : null;
        int n = 0;
        for (JsonObject row : data != null && data.isJsonArray() ? J.list(data.getAsJsonArray()) : new ArrayList<JsonObject>()) {
            JsonObject w = record(r, J.s(row, "ccode"), J.s(row, "lx"));
            for (JsonObject d : w == null ? new ArrayList<JsonObject>() : J.list(J.a(w, "details"))) {
                if (!"1".equals(J.s(d, "affirmSign"))) {
                    d.addProperty("affirmSign", "1");
                    d.addProperty("affirmNum", J.s(d, "sl"));
                }
            }
            n += w == null ? 0 : 1;
        }
        return n == 0 ? J.o("state", "0", "message", "请选择要确认的单据") : J.o("state", "1", "message", "确认成功!");
    }

    // ---------------------------------------------------------------- shipping and scan-out

    /** Quantity of an order still to ship (none once it is shipped or received). */
    static int remain(JsonObject o) {
        if (J.i(o, "outStoreState") >= 2) {
            return 0;
        }
        int n = 0;
        for (JsonObject d : J.list(J.a(o, "details"))) {
            n += J.i(d, "num") - J.i(d, "sentNum");
        }
        return n;
    }

    static int total(JsonObject o) {
        int n = 0;
        for (JsonObject d : J.list(J.a(o, "details"))) {
            n += J.i(d, "num");
        }
        return n;
    }

    /** Orders to ship (endSign 0), shipped (1) or all. */
    private Object shipOrders(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        String end = r.str("endSign");
        List<JsonObject> rows = db.where("orders", o -> J.i(o, "outStoreState") >= 0 && ("0".equals(end) ? remain(o) > 0 && J.i(o, "outStoreState") < 2
                : !"1".equals(end) || remain(o) == 0) && J.like(o, r.str("number"), "number") && J.within(o, "orderDate", r.str("dates1"), r.str("dates2"))
                && J.in(r.str("comId"), o, "comId") && J.in(r.str("clientId"), o, "clientId") && J.in(r.str("sendModeId"), o, "sendModeId")
                && clientIn(db, o, r.str("comDepartmentId"), "depId") && clientIn(db, o, r.str("comPersonnelId"), "personnelId")
                && (r.str("freightCom").isEmpty() || db.name("freightComs", J.s(o, "freightComId")).contains(r.str("freightCom"))));
        String col = "date".equals(r.str("orderColumn")) ? "orderDate" : "number";
        Comparator<JsonObject> c = Comparator.comparing(x -> J.s(x, col));
        rows.sort("asc".equals(r.str("orderType")) ? c : c.reversed());
        return dataKey(SupportApi.pageOf(r, rows, o -> J.o("id", J.s(o, "id"), "number", J.s(o, "number"), "dates", J.s(o, "orderDate"),
                "sumNum", String.valueOf(total(o)), "sumRemainNum", String.valueOf(remain(o)), "clientName", db.name("clients", J.s(o, "clientId")))));
    }

    private static boolean clientIn(Db db, JsonObject o, String ids, String key) {
        return ids.isEmpty() || J.in(ids, db.byId("clients", J.s(o, "clientId")), key);
    }

    private Object scanQuery(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        JsonArray data = new JsonArray();
        for (String number : ErpServer.split(r.str("number"))) {
            JsonObject o = db.first("orders", x -> J.s(x, "number").equals(number));
            if (o == null) {
                return J.o("state", "0", "message", "单号" + number + "不存在");
            }
            if (remain(o) == 0) {
                return J.o("state", "0", "message", "单号" + number + "已全部发货");
            }
            data.add(J.o("id", J.s(o, "id"), "number", J.s(o, "number"), "num", String.valueOf(remain(o))));
        }
        return J.o("state", "1", "message", "", "data", data);
    }

    /** Freight of the orders by the carrier's rule: a price per unit, with the network's surcharge. */
    private Object freightQuote(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        JsonObject rule = db.first("freightRules", x -> J.s(x, "freightComId").equals(r.str("freightComId"))
                && (J.s(x, "freightNetworkId").isEmpty() || J.s(x, "freightNetworkId").equals(r.str("freightNetworkId"))));
        if (rule == null) {
            return J.o("state", "1", "loseRule", true, "data", J.arr());
        }
        JsonArray data = new JsonArray();
        for (String number : ErpServer.split(r.str("number"))) {
            JsonObject o = db.first("orders", x -> J.s(x, "number").equals(number));
            int n = o == null ? 0 : remain(o);
            data.add(J.o("number", number, "freightMoney", J.money(n * J.d(rule, "unitPrice") + J.d(rule, "baseMoney"))));
        }
        return J.o("state", "1", "loseRule", false, "data", data);
    }

    /** Ships the scanned orders (JSON body: data[{id, sendGoodsNum}], carrier, car, drivers, freight). */
    private Object scanSave(ErpServer.Req r) {
        Db db = r.db();
        JsonObject op = r.op();
        JsonObject b = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        List<JsonObject> lines = J.list(J.a(b, "data"));
        if (lines.isEmpty()) {
            return J.o("state", "0", "message", "请先添加单号");
        }
        for (JsonObject l : lines) {
            JsonObject o = db.byId("orders", J.s(l, "id"));
            if (o == null) {
                return J.o("state", "0", "message", "单据不存在");
            }
            int send = J.s(l, "sendGoodsNum").isEmpty() ? remain(o) : J.i(l, "sendGoodsNum");
            int count = 0;
            for (JsonObject d : J.list(J.a(o, "details"))) {
                int take = Math.min(send - count, J.i(d, "num") - J.i(d, "sentNum"));
                d.addProperty("sentNum", J.i(d, "sentNum") + take);
                count += take;
            }
            if (remain(o) == 0) {
                o.addProperty("outStoreState", 2);
            }
            db.insert("freightRecords", J.o("outStoreId", J.s(o, "id"), "outStoreNumber", J.s(o, "number"), "dates", J.now(), "num", count,
                    "comId", J.s(o, "comId"), "clientId", J.s(o, "clientId"), "freightComId", J.s(b, "freightComId"),
                    "freightNetworkId", J.s(b, "freightNetworkId"), "comCarId", J.s(b, "comCarId"), "mainDriverId", J.s(b, "mainDriverId"),
                    "driverName", J.s(b, "driverName"), "assistantDriverName", J.s(b, "assistantDriverName"),
                    "freightComNumber", J.s(b, "freightComNumber"), "freightComTel", J.s(b, "freightComTel"),
                    "freightComDestTel", J.s(b, "freightComDestTel"), "selfFreightMoney", J.money(J.d(b, "freightMoney") / lines.size()),
                    "freightMoneySign", "0", "fileCount", "0", "operatorId", J.s(op, "id")));
        }
        return J.o("state", "1", "message", "确认完成");
    }

    /** Shipments with their freight; freightMoneySign 0 unpaid, 1 paid; fileCountSign 1 with attachments, 0 without. */
    private Object freightRecords(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        String paid = r.str("freightMoneySign");
        List<JsonObject> rows = db.where("freightRecords", f -> ("0".equals(paid) || "1".equals(paid) ? J.s(f, "freightMoneySign").equals(paid) : true)
                && J.in(r.str("comId"), f, "comId") && J.in(r.str("freightComId"), f, "freightComId") && J.in(r.str("comCarId"), f, "comCarId")
                && J.in(r.str("clientId"), f, "clientId") && J.like(f, r.str("number"), "outStoreNumber")
                && J.like(f, r.str("freightComNumber"), "freightComNumber") && J.like(f, r.str("driverName"), "driverName")
                && J.within(f, "dates", r.str("dates1"), r.str("dates2"))
                && (r.str("fileCountSign").isEmpty() || ("1".equals(r.str("fileCountSign")) == J.i(f, "fileCount") > 0)));
        String col = "date".equals(r.str("orderColumn")) ? "dates" : "outStoreNumber";
        Comparator<JsonObject> c = Comparator.comparing(x -> J.s(x, col));
        rows.sort("asc".equals(r.str("orderType")) ? c : c.reversed());
        return dataKey(SupportApi.pageOf(r, rows, f -> J.copy(f, "freightComName", db.name("freightComs", J.s(f, "freightComId")),
                "num", J.s(f, "num"), "fileCount", J.s(f, "fileCount"))));
    }

    // ---------------------------------------------------------------- business trips

    private static JsonObject tripRow(Db db, JsonObject t) {
        return J.copy(t, "startScheduleLocationName", db.name("scheduleLocations", J.s(t, "startScheduleLocationId")),
                "stopScheduleLocationName", db.name("scheduleLocations", J.s(t, "stopScheduleLocationId")),
                "details", J.map(J.list(J.a(t, "details")), d -> J.copy(d, "nameId", J.s(d, "comChargeItemId"),
                        "name", db.name("chargeItems", J.s(d, "comChargeItemId")))));
    }

    private Object trips(ErpServer.Req r) {
        Db db = r.db();
        String opId = J.s(r.op(), "id");
        List<JsonObject> rows = db.where("schedules", t -> J.s(t, "operatorId").equals(opId));
        rows.sort((a, b) -> J.s(b, "startDate").compareTo(J.s(a, "startDate")));
        return SupportApi.pageOf(r, rows, t -> tripRow(db, t));
    }

    /** The operator's newest trip still open, to prefill a new one. */
    private Object tripDraft(ErpServer.Req r) {
        String opId = J.s(r.op(), "id");
        JsonObject t = r.db().first("schedules", x -> J.s(x, "operatorId").equals(opId) && !"1".equals(J.s(x, "finishSign")));
        return J.ok("result", t == null ? J.o("reason", "", "remark", "", "startDate", "", "stopDate", "")
                : J.o("reason", J.s(t, "reason"), "remark", J.s(t, "remark"), "startDate", J.s(t, "startDate"), "stopDate", J.s(t, "stopDate")));
    }

    /** Saves a trip; rows whose detailId_i belongs to a saved trip update that trip, otherwise a new one is made. */
    private Object saveTrip(ErpServer.Req r) {
        Db db = r.db();
        String opId = J.s(r.op(), "id");
        if (!r.has("startDate") || !r.has("stopDate")) {
            return J.fail("请选择开始和结束日期");
        }
        int size = r.num("size", 0);
        JsonObject trip = null;
        for (int i = 0; i < size && trip == null; i++) {
            String did = r.str("detailId_" + i);
            if (!did.isEmpty()) {
                trip = db.first("schedules", t -> J.s(t, "operatorId").equals(opId)
                        && J.list(J.a(t, "details")).stream().anyMatch(d -> J.s(d, "id").equals(did)));
            }
        }
        if (trip == null) {
            trip = db.insert("schedules", J.o("operatorId", opId, "comPersonnelId", J.s(r.op(), "linkId"), "finishSign", "0"));
        }
        for (String k : new String[]{"startDate", "stopDate", "reason", "remark", "visitRemark", "money", "date", "startScheduleLocationId",
                "stopScheduleLocationId"}) {
            trip.addProperty(k, r.str(k));
        }
        JsonArray details = new JsonArray();
        double sum = 0;
        for (int i = 0; i < size; i++) {
            String did = r.str("detailId_" + i);
            details.add(J.o("id", did.isEmpty() ? db.newId() : did, "comChargeItemId", r.str("comChargeItemId_" + i),
                    "money", r.str("money_" + i), "remark", r.str("remark_" + i)));
            sum += r.dec("money_" + i, 0);
        }
        trip.add("details", details);
        if (!r.has("money")) {
            trip.addProperty("money", J.money(sum));
        }
        return J.ok("message", "保存成功", "id", J.s(trip, "id"));
    }

    // ---------------------------------------------------------------- sales analysis

    /** The date range of the analysis time choices (今日, 昨日, 本周, 上周, 本月, 上月, 自定义). */
    static String[] range(ErpServer.Req r) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        Calendar a = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        switch (r.str("dateType")) {
            case "昨日":
                a.add(Calendar.DAY_OF_MONTH, -1);
                b.add(Calendar.DAY_OF_MONTH, -1);
                break;
            case "本周":
                a.setFirstDayOfWeek(Calendar.MONDAY);
                a.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                break;
            case "上周":
                a.setFirstDayOfWeek(Calendar.MONDAY);
                a.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                a.add(Calendar.DAY_OF_MONTH, -7);
                b.setTime(a.getTime());
                b.add(Calendar.DAY_OF_MONTH, 6);
                break;
            case "本月":
                a.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case "上月":
                a.set(Calendar.DAY_OF_MONTH, 1);
                a.add(Calendar.MONTH, -1);
                b.set(Calendar.DAY_OF_MONTH, 1);
                b.add(Calendar.DAY_OF_MONTH, -1);
                break;
            case "自定义":
                return new String[]{r.str("date1"), r.str("date2")};
            default:
                break;
        }
        return new String[]{f.format(a.getTime()), f.format(b.getTime())};
    }

    /** Order lines in the range: [order, line, goods, client]. */
    static List<JsonObject[]> lines(ErpServer.Req r, boolean returns) {
        Db db = r.db();
        String[] d = range(r);
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject o : db.t(returns ? "returnOrders" : "orders")) {
            if (J.within(o, "orderDate", d[0], d[1]) && J.in(r.str("comId"), o, "comId")) {
                for (JsonObject l : J.list(J.a(o, "details"))) {
                    out.add(new JsonObject[]{o, l, db.byId("goods", J.s(l, "goodsId")), db.byId("clients", J.s(o, "clientId"))});
                }
            }
        }
        return out;
    }

    private static JsonObject grouped(Map<String, double[]> m, boolean money) {
        JsonArray result = new JsonArray();
        double sumMoney = 0;
        double sumNum = 0;
        for (Map.Entry<String, double[]> e : m.entrySet()) {
            result.add(J.o("name", e.getKey(), "value", money ? J.money(e.getValue()[0]) : String.valueOf((int) e.getValue()[1])));
            sumMoney += e.getValue()[0];
            sumNum += e.getValue()[1];
        }
        return J.ok("result", result, "sumMoney", J.money(sumMoney), "sumNum", String.valueOf((int) sumNum));
    }

    /** Sales per region (province) or city of the clients. */
    private Object byRegion(ErpServer.Req r) {
        r.session();
        boolean city = "市".equals(r.str("showType"));
        Map<String, double[]> m = new LinkedHashMap<>();
        Map<String, JsonObject> orders = new LinkedHashMap<>();
        for (JsonObject[] x : lines(r, false)) {
            if (x[3] == null || !J.in(r.str("areaId"), x[3], "provinceName") || !J.in(r.str("cityId"), x[3], "cityName")) {
                continue;
            }
            String key = J.s(x[3], city ? "cityName" : "provinceName");
            double[] v = m.computeIfAbsent(key, k -> new double[3]);
            v[0] += J.d(x[1], "money");
            v[1] += J.d(x[1], "num");
            if (orders.put(key + J.s(x[0], "id"), x[0]) == null) {
                v[2]++;
            }
        }
        JsonObject reply = grouped(m, true);
        JsonArray detail = new JsonArray();
        int orderNum = 0;
        for (Map.Entry<String, double[]> e : m.entrySet()) {
            detail.add(J.o("name", e.getKey(), "money", J.money(e.getValue()[0]), "num", String.valueOf((int) e.getValue()[1]),
                    "orderNum", String.valueOf((int) e.getValue()[2])));
            orderNum += (int) e.getValue()[2];
        }
        reply.add("detailResult", detail);
        reply.addProperty("sumOrderNum", String.valueOf(orderNum));
        return reply;
    }

    /** Sales (backSign 0) or returns (1) per department, goods type or brand. */
    private Object byGoods(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        String show = r.str("showType");
        Map<String, double[]> m = new LinkedHashMap<>();
        for (JsonObject[] x : lines(r, "1".equals(r.str("backSign")))) {
            if (x[2] == null || !J.in(r.str("typeId"), x[2], "typeId") || !J.in(r.str("tagId"), x[2], "tagId")
                    || x[3] != null && !J.in(r.str("depId"), x[3], "depId")) {
                continue;
            }
            String key = "类型".equals(show) ? db.name("types", J.s(x[2], "typeId")) : "品牌".equals(show) ? db.name("tags", J.s(x[2], "tagId"))
                    : db.name("departments", J.s(x[3], "depId"));
            double[] v = m.computeIfAbsent(key.isEmpty() ? "其他" : key, k -> new double[2]);
            v[0] += J.d(x[1], "money");
            v[1] += J.d(x[1], "num");
        }
        return grouped(m, true);
    }

    // ---------------------------------------------------------------- map and mall filter

    /** The administrative region nearest to a map point. */
    private Object addressMate(ErpServer.Req r) {
        r.session();
        double lat = r.dec("gpsLatitude", 0);
        double lng = r.dec("gpsLongitude", 0);
        JsonObject best = null;
        double bd = Double.MAX_VALUE;
        for (JsonObject g : r.db().t("regions")) {
            double d = Math.pow(J.d(g, "lat") - lat, 2) + Math.pow(J.d(g, "lng") - lng, 2);
            if (d < bd) {
                bd = d;
                best = g;
            }
        }
        return best == null ? J.fail("没有检索到结果") : J.ok("result", best);
    }

    /** The goods filter's choices (types, brands, specs, patterns, sizes, speed levels), each tagged with its property. */
    private Object allConditions(ErpServer.Req r) {
        Db db = r.db();
        r.session();
        List<JsonObject> goods = db.where("goods", g -> J.in(r.str("classId"), g, "classId"));
        JsonArray out = new JsonArray();
        String[][] props = {{"types", "typeId", "类型"}, {"tags", "tagId", "品牌"}, {"standards", "standardId", "规格"},
                {"patterns", "patternId", "花纹"}, {"mouthSizes", "mouthSizeId", "口寸"}, {"speedLevels", "speedLevelId", "速度级别"}};
        for (String[] p : props) {
            for (JsonObject o : db.t(p[0])) {
                if (goods.stream().anyMatch(g -> J.s(g, p[1]).equals(J.s(o, "id")))) {
                    out.add(J.o("id", J.s(o, "id"), "name", J.s(o, "name"), "shortName", J.s(o, "shortName"), "property", p[2], "checkFlag", false));
                }
            }
        }
        return J.ok("result", out);
    }
}
