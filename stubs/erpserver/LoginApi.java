/*
 * Part of the stand-in for the maker's ERP server (see ErpServer): account sets, login, push alias, the update
 * check, the browse-trace upload and the location upload.
 */
package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

class LoginApi {

    void register(ErpServer s) {
        s.route("LoginAction.do", "listAccounts", this::listAccounts);
        s.route("LoginAction.do", "applogin", this::applogin);
        s.route("LoginAction.do", "saveAlisa4App", this::saveAlias);
        s.route("LoginAction.do", "appOpen4ServiceVersion", this::serviceVersion);
        s.route("PhoneShopBrowseRecordAction.do", "uploadShopBrowseRecord", this::uploadBrowse);
        s.route("PhoneCoordinateAction.do", "save", this::saveCoordinate);
    }

    /** Branding of this server, or of the customer build named by clientDiyAppKey. */
    private static JsonObject branding(Db db, String appKey) {
        JsonObject b = db.conf("server");
        for (JsonObject d : db.t("diyBuilds")) {
            if (!appKey.isEmpty() && J.s(d, "appKey").equals(appKey)) {
                b = d;
            }
        }
        return b;
    }

    private Object listAccounts(ErpServer.Req r) {
        Db db = r.db();
        JsonObject b = branding(db, r.str("clientDiyAppKey"));
        JsonArray result = new JsonArray();
        for (JsonObject a : db.t("accountSets")) {
            result.add(J.o("id", J.s(a, "id"), "name", J.s(a, "name"), "diyId", J.s(b, "diyId"), "diyName", J.s(b, "diyName"),
                    "imgPath", J.s(b, "imgPath"), "splashImgPath", J.s(b, "imgPath")));
        }
        return J.ok("result", result, "diyId", J.s(b, "diyId"), "diyName", J.s(b, "diyName"), "imgPath", J.s(b, "imgPath"));
    }

    private Object applogin(ErpServer.Req r) {
        Db db = r.db();
        JsonObject account = db.byId("accountSets", r.str("accountId"));
        if (account == null) {
            return J.fail("请选择帐套");
        }
        String user = r.str("username");
        JsonObject op = db.first("operators", o -> J.s(o, "userName").equals(user) && J.s(o, "accountId").equals(J.s(account, "id")));
        if (op == null) {
            return J.fail("用户名不存在");
        }
        if (!J.s(op, "password").equalsIgnoreCase(r.str("password"))) {
            return J.fail("用户名或密码错误");
        }
        if (!J.s(op, "resignTime").isEmpty() && J.day(J.s(op, "resignTime")).compareTo(J.today()) < 0) {
            return J.fail("该操作员已离职,不能登录");
        }
        op.addProperty("lastImei", r.str("szImei"));
        op.addProperty("lastAppVersion", r.str("appVersion"));
        ErpServer.Session s = r.srv.login(op, account);
        JsonObject b = branding(db, r.str("clientDiyAppKey"));

        JsonObject data = new JsonObject();
        for (JsonObject set : new JsonObject[]{J.o(), account.getAsJsonObject("settings"), op.getAsJsonObject("settings")}) {
            if (set != null) {
                for (Map.Entry<String, JsonElement> e : set.entrySet()) {
                    data.add(e.getKey(), e.getValue());
                }
            }
        }
        // the app reads this sign as a boolean (LoginBackBean): "1" is true
        data.addProperty("overStoreNumPassSign", "1".equals(J.s(data, "overStoreNumPassSign")));
        String comId = J.s(op, "comId");
        String depId = J.s(op, "depId");
        data.addProperty("tokenId", s.token);
        data.addProperty("currentOperatorId", J.s(op, "id"));
        data.addProperty("currentOperatorName", J.s(op, "name"));
        data.addProperty("currentOperatorType", J.s(op, "type"));
        data.addProperty("currentOperatorComId", comId);
        data.addProperty("currentOperatorComName", db.name("companies", comId));
        data.addProperty("currentOperatorComDepartmentId", depId);
        data.addProperty("currentOperatorComDepartmentName", db.name("departments", depId));
        data.addProperty("currentOperatorlinkId", J.s(op, "linkId"));
        data.addProperty("currentOperatorlinkMain", linkName(db, op));
        data.addProperty("currentOperatorResignTime", J.s(op, "resignTime"));
        data.addProperty("accountName", J.s(account, "name"));
        data.addProperty("toMallSign", J.i(op, "toMallSign"));
        data.addProperty("driverSign", J.s(op, "driverSign").isEmpty() ? "0" : J.s(op, "driverSign"));
        data.add("menu", menus(db, op));
        data.add("cwClientDuiZhangDanAffirm", unconfirmedStatement(db, op));

        JsonObject reply = J.ok("message", "登录成功", "data", data);
        reply.addProperty("badge", db.where("messages", m -> J.s(m, "operatorId").equals(J.s(op, "id")) && J.i(m, "isRead") == 0).size());
        reply.addProperty("diyId", J.s(b, "diyId"));
        reply.addProperty("diyName", J.s(b, "diyName"));
        reply.addProperty("imgPath", J.s(b, "imgPath"));
        reply.addProperty("hasAlias", J.s(op, "alias").isEmpty() ? "0" : "1");
        JsonObject mall = account.getAsJsonObject("appMallMenu");
        reply.addProperty("isMallAppMenuSign", mall == null ? "0" : "1");
        reply.add("appMallMenu", mall == null ? new JsonObject() : mall);
        return reply;
    }

    /** The client or staff member the operator stands for. */
    static String linkName(Db db, JsonObject op) {
        String t = J.s(op, "type");
        return t.contains("客户") ? db.name("clients", J.s(op, "linkId")) : db.name("personnel", J.s(op, "linkId"));
    }

    /** The menu groups of the catalogue with the children this operator is granted. */
    static JsonArray menus(Db db, JsonObject op) {
        java.util.List<String> granted = J.strs(op, "menuIds");
        JsonArray out = new JsonArray();
        for (JsonObject g : db.t("menus")) {
            JsonArray children = new JsonArray();
            for (JsonObject c : J.list(J.a(g, "children"))) {
                if (granted.contains(J.s(c, "menuId"))) {
                    children.add(J.o("menuId", J.i(c, "menuId"), "title", J.s(c, "title"), "parentId", J.i(g, "menuId")));
                }
            }
            if (children.size() > 0) {
                out.add(J.o("menuId", J.i(g, "menuId"), "title", J.s(g, "title"), "children", children));
            }
        }
        return out;
    }

    /** The client's first statement not yet confirmed, or null. */
    private static JsonElement unconfirmedStatement(Db db, JsonObject op) {
        if (!J.s(op, "type").contains("客户")) {
            return JsonNull.INSTANCE;
        }
        JsonObject st = db.first("statements", o -> J.s(o, "clientId").equals(J.s(op, "linkId")) && J.i(o, "affirmSign") == 0);
        if (st == null) {
            return JsonNull.INSTANCE;
        }
        return J.o("comId", J.s(st, "comId"), "comName", db.name("companies", J.s(st, "comId")), "clientId", J.s(st, "clientId"),
                "clientName", db.name("clients", J.s(st, "clientId")), "clientDuiZhangCycleDetailId", J.s(st, "id"));
    }

    private Object saveAlias(ErpServer.Req r) {
        JsonObject op = r.op();
        op.addProperty("alias", r.str("alias"));
        op.addProperty("aliasFrom", r.str("fromWhere"));
        op.addProperty("aliasImei", r.str("szImei"));
        return J.ok("message", "保存成功");
    }

    /** The app version this server offers, with the APK path under base_url. */
    private Object serviceVersion(ErpServer.Req r) {
        JsonObject sv = r.db().conf("server");
        String v = J.s(sv, "version");
        return J.ok("version", v, "versionName", v, "apkUrl", J.s(sv, "apkUrl"), "url", J.s(sv, "apkUrl"),
                "description", J.s(sv, "description"), "result", J.o("version", v, "apkUrl", J.s(sv, "apkUrl")));
    }

    private Object uploadBrowse(ErpServer.Req r) {
        JsonObject op = r.op();
        int n = r.num("uploadNum", 0);
        for (int i = 1; i <= n; i++) {
            JsonObject rec = J.o("operatorId", J.s(op, "id"), "operatorName", r.str("operatorName"), "clientId", r.str("clientId"),
                    "clientName", r.str("clientName"), "device", r.str("device"));
            for (String k : new String[]{"type", "source", "sourceDetail", "goodsId", "comId", "isCollect", "isAddCart", "dates", "uuid"}) {
                rec.addProperty(k, r.str(k + "_" + i));
            }
            r.db().insert("browseRecords", rec);
        }
        return J.ok("message", "上传成功", "uploadNum", n);
    }

    /** A location point of the background tracking; every parameter the app sends is kept. */
    private Object saveCoordinate(ErpServer.Req r) {
        JsonObject op = r.op();
        JsonObject rec = J.o("operatorId", J.s(op, "id"), "comPersonnelId", J.s(op, "linkId"), "saveTime", J.now());
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (!e.getKey().equals("tokenId") && !e.getKey().equals("method")) {
                rec.addProperty(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, ErpServer.Upload> u : r.uploads.entrySet()) {
            rec.addProperty(u.getKey(), r.srv.keepUpload(u.getValue()));
        }
        r.db().insert("coordinates", rec);
        return J.ok("message", "保存成功");
    }
}
