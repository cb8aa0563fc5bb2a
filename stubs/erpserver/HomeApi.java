/*
 * Part of the stand-in for the maker's ERP server (see ErpServer): the staff home screen (shortcut menus,
 * operator checks, release notes, about us).
 */
package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

class HomeApi {
    /** Home grid keys of the shortcut reply by menu group id. */
    private static final String[][] GROUPS = {{"1", "xsResult"}, {"2", "cwResult"}, {"3", "shResult"}, {"4", "fxResult"},
            {"12", "xsCheckResult"}, {"13", "xsComPersonnelMangerResult"}, {"14", "xsComWarehouseMangerResult"}};

    void register(ErpServer s) {
        s.route("MobilePhoneAction.do", "getShortcutMenu", this::shortcuts);
        s.route("MobilePhoneAction.do", "saveShortcutMenu", this::saveShortcut);
        s.route("MobilePhoneAction.do", "deleteShortcutMenu", this::deleteShortcut);
        s.route("MobilePhoneAction.do", "getOperatorIsClientType", this::operatorIsClient);
        s.route("MobilePhoneAction.do", "getInfoAboutOperator", this::infoAboutOperator);
        s.route("MobilePhoneAction.do", "getAboutUs", r -> J.copy(r.db().conf("aboutUs"), "state", 1, "message", "操作成功"));
        s.route("SystemVersionUpdateInfoAction.do", "searchOneRecord4App", this::versionInfo);
    }

    private Object shortcuts(ErpServer.Req r) {
        JsonObject op = r.op();
        List<String> mine = J.strs(op, "shortcuts");
        List<String> granted = J.strs(op, "menuIds");
        JsonObject reply = J.ok();
        for (String[] g : GROUPS) {
            JsonArray list = new JsonArray();
            JsonObject group = r.db().first("menus", m -> J.s(m, "menuId").equals(g[0]));
            for (JsonObject c : J.list(J.a(group, "children"))) {
                String id = J.s(c, "menuId");
                if (mine.contains(id) && granted.contains(id)) {
                    list.add(J.o("menuId", J.i(c, "menuId"), "title", J.s(c, "title"), "parentId", J.i(group, "menuId")));
                }
            }
            reply.add(g[1], list);
        }
        return reply;
    }

    private Object saveShortcut(ErpServer.Req r) {
        JsonObject op = r.op();
        List<String> mine = J.strs(op, "shortcuts");
        List<String> granted = J.strs(op, "menuIds");
        for (String id : ErpServer.split(r.str("menuIds", r.str("menuId")))) {
            if (!granted.contains(id)) {
                return J.fail("您没有操作此菜单权限");
            }
            if (!mine.contains(id)) {
                mine.add(id);
            }
        }
        op.add("shortcuts", J.el(mine));
        return J.ok("message", "添加成功");
    }

    private Object deleteShortcut(ErpServer.Req r) {
        JsonObject op = r.op();
        List<String> mine = J.strs(op, "shortcuts");
        mine.removeAll(ErpServer.split(r.str("menuId")));
        op.add("shortcuts", J.el(mine));
        return J.ok("message", "删除成功");
    }

    /** State 1 with the client of a client operator, 2 for staff who see many clients. */
    private Object operatorIsClient(ErpServer.Req r) {
        JsonObject op = r.op();
        if ("客户".equals(J.s(op, "type"))) {
            return J.o("state", 1, "message", "单客户", "clientId", J.s(op, "linkId"), "clientName", LoginApi.linkName(r.db(), op));
        }
        return J.o("state", 2, "message", "多客户");
    }

    /** State 2 with the staff member an operator stands for; 0 for client operators; 1 for operators not linked. */
    private Object infoAboutOperator(ErpServer.Req r) {
        JsonObject op = r.op();
        if (J.s(op, "type").contains("客户")) {
            return J.fail("当前操作员不是职员");
        }
        JsonObject p = r.db().byId("personnel", J.s(op, "linkId"));
        if (p == null) {
            return J.o("state", 1, "message", "当前操作员未关联职员");
        }
        return J.o("state", 2, "message", "职员", "comPersonnelId", J.s(p, "id"), "comPersonnelName", J.s(p, "name"),
                "comId", J.s(p, "comId"), "comName", r.db().name("companies", J.s(p, "comId")), "depId", J.s(p, "depId"),
                "depName", r.db().name("departments", J.s(p, "depId")));
    }

    /** The newest release note of the system (systemSign); isRead=1 marks it read for the operator. */
    private Object versionInfo(ErpServer.Req r) {
        JsonObject op = r.op();
        String sign = r.str("systemSign", "1");
        JsonObject last = null;
        for (JsonObject v : r.db().t("versionInfos")) {
            if (J.s(v, "systemSign").equals(sign) && (last == null || J.s(v, "date").compareTo(J.s(last, "date")) >= 0)) {
                last = v;
            }
        }
        if (last == null) {
            return J.fail("暂无版本信息");
        }
        List<String> read = J.strs(op, "readVersionInfos");
        if ("1".equals(r.str("isRead")) && !read.contains(J.s(last, "id"))) {
            read.add(J.s(last, "id"));
            op.add("readVersionInfos", J.el(read));
        }
        return J.copy(last, "state", 1, "message", "操作成功", "isRead", read.contains(J.s(last, "id")) ? 1 : 0);
    }
}
