package com.solrinix.app.client;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrinix.app.Ui;

import java.util.ArrayList;
import java.util.List;

import erpserver.ErpServer;

/**
 * The client mall tests' hands beyond Ui (kept here once for the classes of this package): the client's login from
 * the start, taps and reads beside a text in its list row, and the server's tables.
 */
final class Mall {

    static ErpServer server;

    private Mall() {
    }

    /** Logs in from the start as the mall client kehu01 and waits for the home screen's start-up dialogs. */
    static void login() throws Exception {
        server = Ui.serve();
        Ui.login("演示贸易有限公司2024", "kehu01", "123456");
        Ui.waitForScreen(ClientHomeActivity.class);
        // the coupon offer comes while coupon 901 (the one sent to every client) is not yet taken
        boolean offer = first("couponReceipts", "clientId", "201", "couponsId", "901") == null;
        // the version notice comes while kehu01 has not ignored it
        boolean notice = !first("operators", "id", "12").toString().contains("\"readVersionInfos\":[\"1\"");
        Ui.waitFor("the start-up dialogs", () -> Ui.screen().contains("秒") && (!offer || window("dataLayout") != null)
                && (!notice || Ui.screen().contains("1.0 版本更新说明")));
    }

    /** The home screen after login, its start-up dialogs closed as a user closes them. */
    static void home() throws Exception {
        login();
        int close = id("closeIv");
        for (View root : Ui.windows()) {
            if (root.findViewById(close) != null && root.findViewById(close).isShown()) {
                root.findViewById(close).performClick();
            }
        }
        Ui.settle(100);
        if (Ui.screen().contains("1.0 版本更新说明")) {
            Ui.clickText("忽略");
        }
        if (Ui.screen().contains("有未确认的对账单")) {
            Ui.clickText("取消");
        }
    }

    static int id(String name) {
        return Ui.app().getResources().getIdentifier(name, "id", Ui.app().getPackageName());
    }

    /** The front-most window holding a view with this id. */
    static View window(String marker) {
        for (View root : Ui.windows()) {
            if (root.findViewById(id(marker)) != null) {
                return root;
            }
        }
        return null;
    }

    /** The shown view with this id in the list row (or panel) that shows the text. */
    static View viewIn(String text, String idName) {
        for (View v = Ui.find(text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View target = v.findViewById(id(idName));
            if (target != null && target.isShown()) {
                return target;
            }
        }
        throw new AssertionError("no " + idName + " beside \"" + text + "\"; the screen shows:\n" + Ui.screen());
    }

    /** Taps the view with this id in the list row (or panel) that shows the text. */
    static void tapIn(String text, String idName) throws Exception {
        Ui.click(viewIn(text, idName));
    }

    /** The text shown by the view with this id beside the text (in its list row), or null when none is shown. */
    static String textIn(String text, String idName) {
        for (View v = Ui.find(text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View target = v.findViewById(id(idName));
            if (target instanceof TextView && target.isShown()) {
                return String.valueOf(((TextView) target).getText());
            }
        }
        return null;
    }

    /** What the front-most window shows, a text a line. */
    static String front() {
        String s = Ui.screen();
        int end = s.indexOf("----\n");
        return end < 0 ? s : s.substring(0, end);
    }

    /** Waits until the front-most window shows the text (the screens behind may show it too). */
    static void waitForFront(String text) throws Exception {
        Ui.waitFor("\"" + text + "\" in front", () -> front().contains(text));
    }


    /** The rows of a server table. */
    static List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(server.table(table)).getAsJsonArray()) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The first row of a server table whose fields have these values (key, value, key, value ...), or null. */
    static JsonObject first(String table, String... kv) {
        for (JsonObject o : rows(table)) {
            boolean all = true;
            for (int i = 0; i < kv.length; i += 2) {
                all &= o.has(kv[i]) && !o.get(kv[i]).isJsonNull() && kv[i + 1].equals(o.get(kv[i]).getAsString());
            }
            if (all) {
                return o;
            }
        }
        return null;
    }
}
