/*
 * Part of the stand-in for the maker's ERP server (see ErpServer): the pick lists the app queries (companies,
 * departments, staff, clients, warehouses, storage places, goods attributes, send modes ...), each filtered by
 * the typed name and the ids sent, and paged.
 */
package erpserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;

class QueryApi {
    private ErpServer srv;

    void register(ErpServer s) {
        srv = s;
        // companies, departments, staff
        for (String[] p : new String[][]{{"MobilePhoneAction.do", "getCom"}, {"MobilePhoneOrderAction.do", "getComList"},
                {"MobilePhoneBuildInvoiceAction.do", "getBusinessComList"}}) {
            list(p[0], p[1], "companies", "comName,businessComName,name", null, null);
        }
        for (String[] p : new String[][]{{"MobilePhoneAction.do", "getDep"}, {"MobilePhoneOrderAction.do", "getDepList"},
                {"MobilePhoneBuildInvoiceAction.do", "getDepList"}}) {
            list(p[0], p[1], "departments", "depName,name", (r, o) -> J.in(r.str("comId", r.str("comIds")), o, "comId"), null);
        }
        BiFunction<ErpServer.Req, JsonObject, JsonObject> person = (r, o) -> J.copy(o, "comDepartmentId", J.s(o, "depId"),
                "comDepartmentName", r.db().name("departments", J.s(o, "depId")), "comName", r.db().name("companies", J.s(o, "comId")),
                "mobileTel", J.s(o, "phone"));
        BiPredicate<ErpServer.Req, JsonObject> inComDep = (r, o) -> J.in(r.str("comId", r.str("comIds")), o, "comId")
                && J.in(r.str("depId", r.str("depIds")), o, "depId");
        list("MobilePhoneAction.do", "getComPersonnel", "personnel", "comPersonnelName,name", inComDep, person);
        list("MobilePhoneBuildInvoiceAction.do", "getComPersonnelList", "personnel", "comPersonnelName,name", inComDep, person);
        list("ClientRecallAction.do", "appSearchOperatorList", "operators", "operatorName,name",
                (r, o) -> J.s(o, "accountId").equals(J.s(r.session().account, "id")),
                (r, o) -> J.o("id", J.s(o, "id"), "name", J.s(o, "name"), "operatorId", J.s(o, "id"), "operatorName", J.s(o, "name")));
        // clients
        BiFunction<ErpServer.Req, JsonObject, JsonObject> client = (r, o) -> clientRow(r.db(), o);
        BiPredicate<ErpServer.Req, JsonObject> visible = (r, o) -> visibleClient(r, o) && J.in(r.str("comId", r.str("comIds")), o, "comId")
                && J.in(r.str("depId", r.str("depIds")), o, "depId");
        for (String[] p : new String[][]{{"MobilePhoneAction.do", "getClient"}, {"MobilePhoneAction.do", "getClientOfOutStore"},
                {"MobilePhoneAction.do", "getClientOfInCome"}, {"MobilePhoneAction.do", "getClientOfComJudge"},
                {"MobilePhoneClientAction.do", "getClientByOPeratorType"}, {"MobilePhoneOrderAction.do", "getClientList"},
                {"MobilePhoneBuildInvoiceAction.do", "getClientList"}}) {
            list(p[0], p[1], "clients", "clientName,name", visible, client);
        }
        // 客户+ of an arrears quota change: the clients of the company whose quota runs by the arrears period
        list("MobilePhoneAction.do", "getClientOfClientAQChangeByMonthTemp", "clients", "clientName,name", (r, o) -> visibleClient(r, o)
                && J.in(r.str("comId4Name"), o, "comId") && J.in(r.str("arrearageQuotaCycleId4Name"), o, "arrearageQuotaCycleId"), client);
        list("MobilePhoneAction.do", "getClientSort", "clientSorts", "clientSortName,name", null, null);
        list("MobilePhoneBuildInvoiceAction.do", "getClientInvoiceList", "clientInvoices", "buildInvoiceComName",
                (r, o) -> r.str("clientId").isEmpty() || J.s(o, "clientId").equals(r.str("clientId")),
                (r, o) -> J.copy(o, "name", J.s(o, "buildInvoiceComName")));
        list("MobilePhoneBuildInvoiceAction.do", "getTaxNumList", "clientInvoices", "buildInvoiceComName", null,
                (r, o) -> J.copy(o, "name", J.s(o, "taxNum")));
        // the goods of the client's shipped lines still to invoice
        list("MobilePhoneBuildInvoiceAction.do", "search4Goods", "goods", "goodsName,name",
                (r, o) -> SupportApi.sources(r.db(), r).stream().anyMatch(x -> J.s(x, "goodsId").equals(J.s(o, "id"))),
                (r, o) -> J.o("id", J.s(o, "id"), "name", J.s(o, "name"), "goodsId", J.s(o, "id"), "goodsName", J.s(o, "name"),
                        "price", J.money(J.d(o, "price")), "tax", J.s(r.db().conf("invoice"), "dutyRate")));
        // warehouses, storage places, batches
        list("MobilePhoneAction.do", "getComWarehouseWithoutPurview", "warehouses", "comWarehouseName,nameOrShortName,name",
                (r, o) -> J.in(r.str("comIds", r.str("comId")), o, "comId"), (r, o) -> J.copy(o, "comWarehouseId", J.s(o, "id")));
        list("MobilePhoneAction.do", "getComWarehouseWithStore", "warehouses", "comWarehouseName,name",
                (r, o) -> J.in(r.str("comIds", r.str("comId")), o, "comId") && (!r.has("goodsId") || stockIn(r, o) > 0),
                (r, o) -> J.copy(o, "comWarehouseId", J.s(o, "id"), "name4ComWarehouse", J.s(o, "name") + "(库存" + stockIn(r, o) + ")",
                        "storeNum", stockIn(r, o)));
        BiFunction<ErpServer.Req, JsonObject, JsonObject> place = (r, o) -> J.copy(o, "comWarehouseId", J.s(o, "warehouseId"),
                "comWarehouseName", r.db().name("warehouses", J.s(o, "warehouseId")));
        list("MobilePhoneAction.do", "getComStorageWithoutPurview", "storages", "comStorageName,nameOrShortName,name",
                (r, o) -> J.in(r.str("comIds", r.str("comId")), o, "comId") && J.in(r.str("comWarehouseIds", r.str("comWarehouseId")), o, "warehouseId"), place);
        list("PhoneMoveAction.do", "getComStorageInfo", "storages", "nameOrShortName,name",
                (r, o) -> J.in(r.str("comId"), o, "comId") && J.in(r.str("comWarehouseId"), o, "warehouseId"), place);
        s.route("MobilePhoneAction.do", "getGoodsBatchWithoutPurview", this::batches);
        // goods attributes (BrandCategoryUseBean, result with totalPage)
        list("MobilePhoneAction.do", "getType", "types", "typeName,name", null, null);
        list("MobilePhoneAction.do", "getTag", "tags", "tagName,name", null, null);
        list("MobilePhoneAction.do", "getUse", "uses", "useName,name", null, null);
        list("MobilePhoneAction.do", "getClass", "classes", "className,name", null, null);
        list("MobilePhoneAction.do", "getJcFactory", "factories", "jcFactoryName,name", null, null);
        list("MobilePhoneAction.do", "getStandard", "standards", "standardName,name", null, null);
        list("MobilePhoneAction.do", "getPattern", "patterns", "patternName,name", null, null);
        list("MobilePhoneAction.do", "getMouthSize", "mouthSizes", "mouthSizeName,name", null, null);
        String[][] attrs = {{"Type", "types"}, {"Tag", "tags"}, {"Standard", "standards"}, {"Pattern", "patterns"}, {"MouthSize", "mouthSizes"}};
        for (String[] a : attrs) {
            String key = Character.toLowerCase(a[0].charAt(0)) + a[0].substring(1) + "Name,name";
            for (String where : new String[]{"FromSell", "FromStore"}) {
                list("MobilePhoneAction.do", "get" + a[0] + where, a[1], key, null, null);
            }
        }
        list("PhoneNewTyreNumStoreAction.do", "getTagFromSell", "tags", "tagName,name", null, null);
        list("PhoneNewTyreNumStoreAction.do", "getStandardFromSell", "standards", "standardName,name", null, null);
        list("PhoneNewTyreNumStoreAction.do", "getPatternFromSell", "patterns", "patternName,name", null, null);
        list("MobilePhoneBuildInvoiceAction.do", "getTagList", "tags", "tagName,name", null, null);
        list("MobilePhoneBuildInvoiceAction.do", "getStandardList", "standards", "standardName,name", null, null);
        list("MobilePhoneSellAction.do", "getMouthSize", "mouthSizes", "mouthSizeName,name", null, null);
        list("MobilePhoneSellAction.do", "getOutStoreType", "outStoreTypes", "name", null, null);
        list("MobilePhoneAction.do", "getComPersonnelOfWorkLog", "personnel", "comPersonnelName,name", inComDep, person);
        s.route("MobilePhoneAction.do", "getGoodsBatchSortWithoutPurview", this::batches);
        s.route("MobilePhoneAction.do", "getAreaOfSell", r -> regions(r, "provinceName"));
        s.route("MobilePhoneAction.do", "getCityOfSell", r -> regions(r, "cityName"));
        // orders, delivery, payment
        list("MobilePhoneOrderAction.do", "getInvoiceTypeList", "invoiceTypes", "invoiceTypeName,name", null, null);
        list("MobilePhoneBuildInvoiceAction.do", "getInvoiceTypeList", "invoiceTypes", "invoiceTypeName,name", null, null);
        list("MobilePhoneBuildInvoiceAction.do", "getPaymentModeList", "repayModes", "paymentModeListName,name", null, null);
        list("MobilePhoneAction.do", "getBalancePaymentMode", "paymentModes", "paymentModeName,name", null, null);
        list("MobilePhoneOrderAction.do", "getSellSettlementWayList", "settlementWays", "sellSettlementWayName,name", null, null);
        list("MobilePhoneSendGoodsAction.do", "getSendMode", "sendModes", "name", null, null);
        list("MobilePhoneSendGoodsAction.do", "getFreightCom", "freightComs", "name", null, (r, o) -> J.copy(o, "tel", J.s(o, "phone")));
        list("MobilePhoneAction.do", "getFreightCom", "freightComs", "name", null, (r, o) -> J.copy(o, "tel", J.s(o, "phone")));
        list("MobilePhoneSendGoodsAction.do", "listFreightNetwork", "freightNetworks", "name",
                (r, o) -> J.in(r.str("freightComId"), o, "freightComId"), null);
        list("MobilePhoneAction.do", "getComCar", "cars", "num,carName,name", (r, o) -> J.in(r.str("comId"), o, "comId"), null);
        list("MobilePhoneAction.do", "getOrderReceiptType", "receiptTypes", "name", null, null);
        list("MobilePhoneAction.do", "getArrearageQuotaCycle", "arrearageQuotaCycles", "arrearageQuotaCycleName,name", null, null);
        // schedules, visits, contracts
        list("PhoneScheduleAction.do", "getScheduleLocations", "scheduleLocations", "nameOrShortName,name", null, null);
        list("PhoneScheduleAction.do", "getChargeItems", "chargeItems", "nameOrShortName,name", null, null);
        list("PhoneComPersonnelWorkLogAction.do", "getWorkLogType", "workLogTypes", "name", null, null);
        s.route("PhonePersonnelClientContractAction.do", "getContractCycle", r -> data(r, "contractCycles", null));
        s.route("PhonePersonnelClientContractAction.do", "getContractCycleDetail",
                r -> data(r, "contractCycleDetails", o -> J.in(r.str("contractCycleId"), o, "contractCycleId")));
        s.route("PhoneClientRefundApplyAction.do", "getSourceType", r -> J.ok("result", String.join(",", J.strs(r.db().conf("refund"), "sourceTypes"))));
        s.route("PhonePersonnelWorkFormsAction.do", "queryWeeks", this::weeks);
    }

    /** The name key each table's rows also carry (the pick lists of the filter pop-ups read these). */
    private static final Map<String, String> NAME_KEYS = new LinkedHashMap<>();

    static {
        String[] kv = {"companies", "comName", "departments", "depName", "personnel", "comPersonnelName", "clients", "clientName",
                "cars", "num", "warehouses", "comWarehouseName", "storages", "comStorageName", "types", "typeName", "tags", "tagName",
                "standards", "standardName", "patterns", "patternName", "mouthSizes", "mouthSizeName", "freightComs", "freightComName",
                "sendModes", "sendModeName", "settlementWays", "sellSettlementWayName", "invoiceTypes", "invoiceTypeName"};
        for (int i = 0; i < kv.length; i += 2) {
            NAME_KEYS.put(kv[i], kv[i + 1]);
        }
    }

    /** Registers a paged list of a table: name filter over the given parameters, extra filter, row mapper. */
    private void list(String action, String method, String table, String nameParams, BiPredicate<ErpServer.Req, JsonObject> filter,
                      BiFunction<ErpServer.Req, JsonObject, JsonObject> mapper) {
        srv.route(action, method, r -> {
            r.session();
            String q = "";
            for (String p : nameParams.split(",")) {
                if (r.has(p)) {
                    q = r.str(p);
                    break;
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : r.db().t(table)) {
                if (J.like(o, q, "name", "code", "shortName", "buildInvoiceComName", "taxNum") && (filter == null || filter.test(r, o))) {
                    JsonObject row = mapper == null ? J.copy(o) : mapper.apply(r, o);
                    String alias = NAME_KEYS.get(table);
                    if (alias != null && !row.has(alias)) {
                        row.addProperty(alias, J.s(o, "name"));
                    }
                    rows.add(row);
                }
            }
            return J.page(J.ok(), "result", rows, r);
        });
    }

    private static Object data(ErpServer.Req r, String table, java.util.function.Predicate<JsonObject> f) {
        r.session();
        List<JsonObject> rows = r.db().where(table, o -> J.like(o, r.str("name"), "name") && (f == null || f.test(o)));
        return J.page(J.ok(), "data", rows, r);
    }

    /** Client operators see their own client; staff see every client of the account set's companies. */
    static boolean visibleClient(ErpServer.Req r, JsonObject c) {
        JsonObject op = r.op();
        if ("客户".equals(J.s(op, "type"))) {
            return J.s(c, "id").equals(J.s(op, "linkId"));
        }
        if ("多客户".equals(J.s(op, "type"))) {
            return J.strs(op, "clientIds").contains(J.s(c, "id"));
        }
        return r.db().first("companies", co -> J.s(co, "id").equals(J.s(c, "comId"))) != null;
    }

    static JsonObject clientRow(Db db, JsonObject o) {
        String way = J.s(o, "sellSettlementWayId").isEmpty() ? J.s(db.conf("mall"), "sellSettlementWayId") : J.s(o, "sellSettlementWayId");
        return J.copy(o, "comDepartmentId", J.s(o, "depId"), "comDepartmentName", db.name("departments", J.s(o, "depId")),
                "comName", db.name("companies", J.s(o, "comId")), "mobileTel", J.s(o, "phone"), "linkPersonnel", J.s(o, "linkman"),
                "comPersonnelId", J.s(o, "personnelId"), "comPersonnelName", db.name("personnel", J.s(o, "personnelId")),
                "sellSettlementWayId", way, "sellSettlementWayName", db.name("settlementWays", way),
                "clientSortName", db.name("clientSorts", J.s(o, "sortId")), "depositBank", J.s(o, "bank"));
    }

    private static int stockIn(ErpServer.Req r, JsonObject wh) {
        int n = 0;
        for (JsonObject s : r.db().t("stock")) {
            if (J.s(s, "warehouseId").equals(J.s(wh, "id")) && J.s(s, "goodsId").equals(r.str("goodsId"))) {
                n += J.i(s, "num");
            }
        }
        return n;
    }

    private Object batches(ErpServer.Req r) {
        r.session();
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject s : r.db().t("stock")) {
            String b = J.s(s, "batch");
            if (!b.isEmpty() && J.in(r.str("comIds", r.str("comId")), s, "comId") && J.like(s, r.str("goodsBatchName"), "batch")
                    && (!r.has("goodsId") || J.s(s, "goodsId").equals(r.str("goodsId")))) {
                out.putIfAbsent(b, J.o("id", b, "name", b, "goodsBatchSort", b));
            }
        }
        return J.page(J.ok(), "result", new ArrayList<>(out.values()), r);
    }

    /** The provinces or cities the clients lie in (the id is the name, as the analysis filters by it). */
    private Object regions(ErpServer.Req r, String key) {
        r.session();
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject c : r.db().t("clients")) {
            if (!J.s(c, key).isEmpty() && J.in(r.str("areaId"), c, "provinceName")) {
                out.putIfAbsent(J.s(c, key), J.o("id", J.s(c, key), "name", J.s(c, key)));
            }
        }
        return J.page(J.ok(), "result", new ArrayList<>(out.values()), r);
    }

    /** The last eight report weeks: weekDemo is shown, dates (the Monday) is the id. */
    private Object weeks(ErpServer.Req r) {
        r.session();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            String from = f.format(c.getTime());
            Calendar e = (Calendar) c.clone();
            e.add(Calendar.DAY_OF_MONTH, 6);
            String to = f.format(e.getTime());
            rows.add(J.o("dates", from, "weekDemo", from + "至" + to, "id", from, "name", from + "至" + to));
            c.add(Calendar.DAY_OF_MONTH, -7);
        }
        return J.page(J.ok(), "result", rows, r);
    }
}
