package com.solrinix.app.client;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrinix.app.Ui;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import erpserver.ErpServer;

/**
 * The client mall tests' hands beyond Ui (kept here once for the classes of this package): the client's login from
 * the start, taps on list rows that handle their own clicks, toasts, and the server's tables.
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
        Ui.waitFor("the start-up dialogs", () -> Ui.screen().contains("秒") && (!offer || window("dataLayout") != null));
    }

    /** The home screen after login, its start-up dialogs closed as a user closes them. */
    static void home() throws Exception {
        login();
        int close = id("closeIv");
        for (View root : windows()) {
            if (root.findViewById(close) != null && root.findViewById(close).isShown()) {
                root.findViewById(close).performClick();
            }
        }
        Ui.settle(100);
        if (Ui.screen().contains("有未确认的对账单")) {
            Ui.clickText("取消");
        }
    }

    static int id(String name) {
        return Ui.app().getResources().getIdentifier(name, "id", Ui.app().getPackageName());
    }

    /** Shown windows, front-most first. */
    static List<View> windows() {
        List<View> roots = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        Collections.reverse(roots);
        roots.removeIf(v -> !v.isShown());
        return roots;
    }

    /** The front-most window holding a view with this id. */
    static View window(String marker) {
        for (View root : windows()) {
            if (root.findViewById(id(marker)) != null) {
                return root;
            }
        }
        return null;
    }

    /** Taps the front-most shown text, as a finger does: its nearest clickable view takes it (rows with own listeners). */
    static void tap(String text) throws Exception {
        Thread.sleep(250);
        for (View root : windows()) {
            View v = find(root, text);
            if (v != null) {
                while (!v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                v.performClick();
                Ui.settle(100);
                Thread.sleep(250); // the app drops a second tap within 200 ms
                return;
            }
        }
        throw new AssertionError("nothing shows \"" + text + "\"; the screen shows:\n" + Ui.screen());
    }

    /** Taps the view with this id in the list row (or panel) that shows the text. */
    static void tapIn(String text, String idName) throws Exception {
        Thread.sleep(250);
        for (View root : windows()) {
            View v = find(root, text);
            for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                View target = v.findViewById(id(idName));
                if (target != null && target.isShown()) {
                    target.performClick();
                    Ui.settle(100);
                    Thread.sleep(250);
                    return;
                }
            }
        }
        throw new AssertionError("no " + idName + " beside \"" + text + "\"; the screen shows:\n" + Ui.screen());
    }

    /** The text shown by the view with this id beside the text (in its list row), or null when none is shown. */
    static String textIn(String text, String idName) {
        for (View root : windows()) {
            View v = find(root, text);
            for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                View target = v.findViewById(id(idName));
                if (target instanceof TextView && target.isShown()) {
                    return String.valueOf(((TextView) target).getText());
                }
            }
        }
        return null;
    }

    /** The front-most shown view with this id, where several views carry it (pages kept by a ViewPager). */
    @SuppressWarnings("unchecked")
    static <T extends View> T shown(String idName) {
        for (View root : windows()) {
            View v = shownIn(root, id(idName));
            if (v != null) {
                return (T) v;
            }
        }
        throw new AssertionError("no view " + idName + " is shown; the screen shows:\n" + Ui.screen());
    }

    private static View shownIn(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = shownIn(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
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


    /** Waits for a toast with this text. */
    static void waitForToast(String text) throws Exception {
        Ui.waitFor("the toast \"" + text + "\" (last: " + ShadowToast.getTextOfLatestToast() + ")",
                () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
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
